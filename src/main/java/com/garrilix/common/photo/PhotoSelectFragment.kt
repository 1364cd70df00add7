/*
 * Shows the device's images in a three-column grid for picking one photo, then compresses the pick
 * and opens a crop screen. initView sets the click handler and the status bar, then
 * initPhotoRecycler builds the grid and, in a coroutine, creates the PictureSelector loader and
 * requests page 1. Each non-empty page is posted to mediaLiveData, and the observer registered in
 * createObserver merges it into mediaList, the same list object the adapter reads. Once page 1 has
 * loaded, position 0 holds a placeholder that is drawn as a camera tile and opens an effect screen
 * instead of being selected. Scrolling near the end advances pageNum and queries the next page.
 */
package com.garrilix.common.photo

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garrilix.common.R
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.databinding.FragmentPhotoSelectBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.luck.picture.lib.loader.IBridgeMediaLoader
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.DensityUtil
import java.io.File
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import top.zibin.luban.Luban
import com.luck.picture.lib.utils.PictureFileUtils
import unnamed.StatusBarUtil
import kotlinx.coroutines.launch

class PhotoSelectFragment : BaseVDFragment<BaseViewModel, FragmentPhotoSelectBinding>() {

    /**
     * Assigned only inside the coroutine started by initPhotoRecycler, so queryMediaPage must not
     * run before that assignment.
     */
    private lateinit var loader: IBridgeMediaLoader
    var adapter: MediaListAdapter? = null
    /**
     * Pages start at 1: page 1 replaces the list, and any higher page appends to it.
     */
    private var pageNum = 1
    /**
     * Items requested per query, which is 20 full rows of the 3-column grid.
     */
    private val pageSize = 60
    /**
     * Passed by reference to MediaListAdapter, so changes made here are what the grid shows after
     * the notify calls.
     */
    private var mediaList: MutableList<LocalMedia> = mutableListOf()
    /**
     * postValue lets the loader callback hand results over from any thread, and the observer then
     * runs on the main thread while the fragment is active.
     */
    private val mediaLiveData = MutableLiveData<List<LocalMedia>>()

    override fun createObserver() {
        mediaLiveData.observe(this, Observer { list ->
            onMediaListLoaded(list)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = PhotoSelectClickListener()
        StatusBarUtil.setStatusBarColor(
            lifecycleActivity,
            lifecycleActivity?.resources?.getColor(R.color.white)!!
        )
        StatusBarUtil.setLightStatusBar(
            lifecycleActivity,
            true
        );
        StatusBarUtil.setFullScreen(lifecycleActivity, true)
        initPhotoRecycler()
    }

    /**
     * For example, a first page of 60 items gives 61 entries (placeholder plus 60), and a second
     * page of 60 is inserted at positions 61 to 120.
     */
    private fun onMediaListLoaded(list: List<LocalMedia>) {
        if (pageNum == 1) {
            mediaList.clear()
            // 首位为占位项
            mediaList.add(LocalMedia())
            mediaList.addAll(list)
            adapter?.notifyItemRangeChanged(0, mediaList.size)
            mDatabind.recycler.smoothScrollToPosition(0)
        } else {
            // Read before addAll, so it is the index of the first appended row.
            val positionStart: Int = mediaList.size
            mediaList.addAll(list)
            adapter?.notifyItemRangeInserted(positionStart, list.size)
        }
    }

    /**
     * Requests page pageNum of pageSize items. Null or empty results are dropped, so an exhausted
     * source posts nothing and the list stays unchanged.
     */
    private fun queryMediaPage() {
        loader.loadPageMediaData(
            -1,
            pageNum,
            pageSize,
            object : OnQueryDataResultListener<LocalMedia>() {
                override fun onComplete(result: ArrayList<LocalMedia>?, isHasMore: Boolean) {
                    super.onComplete(result, isHasMore)
                    if (!result.isNullOrEmpty()) {
                        mediaLiveData.postValue(result ?: arrayListOf())
                    }
                }
            })
    }

    /**
     * The grid uses 3 columns with 1dp spacing, and the adapter wraps mediaList directly.
     */
    fun initPhotoRecycler() {
        //相册列表相关
        mDatabind.recycler.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(lifecycleActivity, 1F),
                false
            )
        )
        //设置是否可以上拉加载
        mDatabind.recycler.isEnabledLoadMore = true

        //设置LayoutManager
        mDatabind.recycler.layoutManager = GridLayoutManager(lifecycleActivity, 3)
        //关闭条目变更动画
        (mDatabind.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With change animations off, the notifyItemChanged call on the old selection redraws the
        // row at once instead of cross-fading it.
        mDatabind.recycler.itemAnimator?.changeDuration = 0
        adapter = MediaListAdapter(mediaList)
        mDatabind.recycler.adapter = adapter
        // Fires as scrolling nears the end and triggers the next page load.
        mDatabind.recycler.setOnRecyclerViewPreloadListener {
            preloadNextPage()
        }
        // The first query runs in the same coroutine, directly after loader is assigned.
        lifecycleScope.launch {
            loader =
                PictureSelector.create(lifecycleActivity).dataSource(1)
                    .buildMediaLoader()
            queryMediaPage()
        }
    }

    /**
     * pageNum is increased before the query, so each trigger requests the page after the last one
     * asked for.
     */
    private fun preloadNextPage() {
        lifecycleScope.launch {
            pageNum++
            queryMediaPage()
        }
    }

    /**
     * Instantiates the fragment by class name through reflection, which needs a public no-arg
     * constructor, and shows it in BaseReplaceFragmentActivity.
     */
    fun openEffectDetail() {
        val instance =
            Class.forName("com.garrilix.feed.ui.fragment.FeedEffectDetailFragment").newInstance() as Fragment
        BaseReplaceFragmentActivity.launcher.startFromFragment(instance, lifecycleActivity)
    }

    /**
     * 裁切选中图片
     * */
    fun cropImage(path: String) {
        // The crop fragment is created reflectively and receives the path under "image_path" and
        // "is_select" set to true.
        val instance =
            Class.forName("com.garrilix.feed.ui.fragment.FeedImageCropFragment").newInstance() as Fragment
        val arg = Bundle()
        arg.putString("image_path", path)
        arg.putBoolean(
            "is_select",
            true
        )
        BaseReplaceFragmentActivity.launcher.startWithArgs(
            instance,
            lifecycleActivity,
            arg
        )
    }

    inner class PhotoSelectClickListener {

        fun onBackClick() {
            lifecycleActivity?.finish()
        }

        /**
         * 裁切选中图片
         * */
        fun cropSelected() {
            // Content URIs are resolved to a file path first, because Luban is given a File.
            val media = mediaList.get(adapter!!.selectedPosition)
            val availablePath = media.availablePath
            val path: String
            if (PictureMimeType.isContent(availablePath)) {
                path = PictureFileUtils.getPath(mActivity, Uri.parse(availablePath))
            } else {
                path = availablePath
            }
            // Luban compresses synchronously on the calling thread, and only the first output file
            // is cropped.
            val files = Luban.with(lifecycleActivity).load(File(path)).get()
            cropImage(files.get(0).absolutePath)
        }
    }

    inner class MediaListAdapter(val items: List<LocalMedia>) :
        RecyclerView.Adapter<MediaListAdapter.ViewHolder>() {

        /**
         * Index of the last tapped row. It starts at 0, the placeholder row.
         */
        var selectedPosition = 0

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var imageView: ImageView = itemView.findViewById(R.id.fiv)
            var deleteView: ImageView = itemView.findViewById(R.id.iv_del)
            var durationView: TextView = itemView.findViewById(R.id.tv_duration)
            var selectView: ImageView = itemView.findViewById(R.id.select_iv)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The click listener captures the position and item of this bind.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            viewHolder.deleteView.visibility = View.GONE
            val selectionMedia = items[position]
            val path = selectionMedia.path
            val duration = selectionMedia.duration
            viewHolder.durationView.visibility = View.GONE
            viewHolder.selectView.setImageResource(
                if (selectionMedia.isChecked) {
                    R.drawable.icon_photo_select
                } else {
                    R.mipmap.icon_photo_un_select
                }
            )
            // Row 0 is the placeholder: it shows a fixed camera icon with no selection mark and
            // loads no image.
            if (position == 0) {
                viewHolder.selectView.visibility = View.GONE
                viewHolder.selectView.isEnabled = false
                viewHolder.imageView.setImageResource(
                    R.mipmap.icon_photo_camera
                )
            } else {
                viewHolder.selectView.visibility = View.VISIBLE
                viewHolder.selectView.isEnabled = true
                Glide.with(viewHolder.itemView.context)
                    .load(if (PictureMimeType.isContent(path)) Uri.parse(path) else path!!)
                    .centerCrop()
                    .placeholder(R.drawable.ps_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(viewHolder.imageView)
            }
            // Text is set even though durationView was hidden above.
            viewHolder.durationView.text = DateUtils.formatDurationTime(duration)
            viewHolder.itemView.setOnClickListener {
                items.get(selectedPosition).setChecked(false)
                notifyItemChanged(selectedPosition)
                // Tapping the camera tile opens the effect screen and closes this activity instead
                // of selecting.
                if (position == 0) {
                    openEffectDetail()
                    lifecycleActivity?.finish()
                } else {
                    viewHolder.selectView.setImageResource(
                        if (selectionMedia.isChecked) {
                            R.mipmap.icon_photo_un_select
                        } else {
                            R.drawable.icon_photo_select
                        }
                    )
                    selectionMedia.isChecked = !selectionMedia.isChecked
                    selectedPosition = position
                    // Makes the confirm button usable once a real item has been tapped.
                    mDatabind.ensureTv.alpha = 1f
                    mDatabind.ensureTv.isEnabled = true
                }
            }
        }

        /**
         * Every row uses the same gv_filter_image layout, and viewType is not used.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.gv_filter_image,
                viewGroup, false
            )
            return ViewHolder(view)
        }
    }
}
