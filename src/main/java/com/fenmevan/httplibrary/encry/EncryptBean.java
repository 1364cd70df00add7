/*
 * Mutable settings holder for encryption: two key strings, a random-key length, a Base64 offset
 * and a replace key/value pair. Each value is a public field and also has a getter and setter, so
 * a write through either path is seen by the other.
 */
package com.fenmevan.httplibrary.encry;

public class EncryptBean {
    public String cKey = "";
    public String sKey = "";
    /**
     * Defaults of 16 and 9 stay until setRandomKeyLength or setBase64Offset replaces them. Nothing
     * here checks the range of either value.
     */
    public int randomKeyLength = 16;
    public int base64Offset = 9;
    public String base64ReplaceKey = "";
    public String base64ReplaceValue = "";

    public int getBase64Offset() {
        return base64Offset;
    }

    public String getBase64ReplaceKey() {
        return base64ReplaceKey;
    }

    public String getBase64ReplaceValue() {
        return base64ReplaceValue;
    }

    public int getRandomKeyLength() {
        return randomKeyLength;
    }

    public String getcKey() {
        return cKey;
    }

    public String getsKey() {
        return sKey;
    }

    public void setBase64Offset(int base64Offset) {
        this.base64Offset = base64Offset;
    }

    public void setBase64ReplaceKey(String base64ReplaceKey) {
        this.base64ReplaceKey = base64ReplaceKey;
    }

    public void setBase64ReplaceValue(String base64ReplaceValue) {
        this.base64ReplaceValue = base64ReplaceValue;
    }

    public void setRandomKeyLength(int randomKeyLength) {
        this.randomKeyLength = randomKeyLength;
    }

    public void setcKey(String cKey) {
        this.cKey = cKey;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }
}
