// Stand-in for the maker's HTTP library bean: the two extra key sets the app config carries.
package com.fenmevan.httplibrary.out.bean

class AppTencentBaiduListBean {
    var baiduBean: KeyBean? = null
    var tencentBean: KeyBean? = null

    class KeyBean {
        var privateKey: String = ""
        var publicKey: String = ""
        var sizeOne: Int = 0
        var sizeTwo: Int = 0
        var prefixHead: String = ""
        var prefixTail: String = ""
    }
}
