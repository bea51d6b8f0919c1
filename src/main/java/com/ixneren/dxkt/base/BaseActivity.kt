package com.ixneren.dxkt.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.valtarix.ixneren.R
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Base of the app's activities.
 *
 * Holds the activity as [context]/[activity] and a ready [LoadingDialog], and reads the
 * signed-in user's uid. The toolbar helpers work on the `R.id.toolbar` Toolbar of the content view (for example the
 * `base_toolbar` layout included at the top): a back arrow that closes the screen, and a plain,
 * centred, or centred-plus-right-action title. When the content view has no such Toolbar they fall
 * back to the window's own title.
 *
 * It is also a click listener, so subclasses can pass `this` to setOnClickListener and handle
 * the clicks in an override of [onClick].
 */
open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    /** This activity, set in onCreate. */
    lateinit var context: Context

    /** This activity, set in onCreate. */
    lateinit var activity: Activity

    /** Created in onCreate; subclasses show it around their requests. */
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activity = this
        loadingDialog = LoadingDialog(this)
    }

    override fun onDestroy() {
        loadingDismiss()
        super.onDestroy()
    }

    /** Clicks on views that got this activity as their listener; subclasses override it. */
    override fun onClick(v: View?) {
    }

    /** Dismisses the loading dialog if it is showing. */
    open fun loadingDismiss() {
        if (this::loadingDialog.isInitialized && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    open fun getUserUid(): Int = SharedPreferenceUtil.getInstance().user.uid

    /** Same as [getUserUid], for property-style reads. */
    val userUid: Int
        @JvmName("userUidValue") get() = getUserUid()

    /** True when the screen is in portrait orientation. */
    open fun isPortrait(): Boolean =
            resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** Same as [isPortrait()], for property-style reads. */
    val isPortrait: Boolean
        @JvmName("portraitValue") get() = isPortrait()

    /** True when the device has a connected network. */
    open fun checkNetWorkStatus(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** Hides the action bar, if the window has one. */
    open fun hideActionBar() {
        supportActionBar?.hide()
    }

    /**
     * Lays the content under a transparent status bar with dark icons, for screens whose top area
     * (a video, an image) should reach the top edge.
     */
    open fun initStatusbar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Toolbar with a back arrow and the given title at the start; returns the Toolbar, if any. */
    open fun initToolbar(name: String?): Toolbar? {
        val toolbar = setUpToolbar()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.title = name ?: ""
        } else {
            title = name ?: ""
        }
        toolbar?.findViewById<TextView>(R.id.base_toolbar_title)?.visibility = View.GONE
        return toolbar
    }

    /** Toolbar with a back arrow and the given title centred. */
    open fun initTitleCenterToolbar(name: String?) {
        val toolbar = setUpToolbar()
        if (toolbar == null) {
            title = name ?: ""
            return
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val titleView = findOrAddToolbarText(toolbar, R.id.base_toolbar_title, Gravity.CENTER)
        titleView.text = name ?: ""
        titleView.visibility = View.VISIBLE
    }

    /**
     * Toolbar with a back arrow, the given title centred and a text action at the end that calls
     * the given listener.
     */
    open fun initTitleCenterAndMenuToolbar(name: String?, rightName: String?,
                                           rightClickListernear: View.OnClickListener?) {
        initTitleCenterToolbar(name)
        val toolbar = findToolbar() ?: return
        val menu = findOrAddToolbarText(toolbar, R.id.base_toolbar_menu, Gravity.END or Gravity.CENTER_VERTICAL)
        menu.text = rightName ?: ""
        menu.visibility = if (TextUtils.isEmpty(rightName)) View.GONE else View.VISIBLE
        menu.setOnClickListener(rightClickListernear)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun findToolbar(): Toolbar? = findViewById<View>(R.id.toolbar) as? Toolbar

    /** Makes the content's Toolbar the action bar with a back arrow; null when there is none. */
    private fun setUpToolbar(): Toolbar? {
        val toolbar = findToolbar()
        if (toolbar != null && supportActionBar == null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { finish() }
        return toolbar
    }

    private fun findOrAddToolbarText(toolbar: Toolbar, id: Int, gravity: Int): TextView {
        val existing = toolbar.findViewById<View>(id)
        if (existing is TextView) {
            return existing
        }
        val textView = TextView(this)
        textView.id = id
        textView.setSingleLine(true)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(Color.parseColor("#333333"))
        textView.textSize = if (id == R.id.base_toolbar_title) 18f else 15f
        if (id == R.id.base_toolbar_menu) {
            val padding = (12 * resources.displayMetrics.density).toInt()
            textView.setPadding(padding, 0, padding, 0)
        }
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = gravity
        toolbar.addView(textView, params)
        return textView
    }

    companion object {

        /**
         * Expiry time (epoch seconds, as text) of a video's access, by video id; filled while
         * course data is loaded and read when a downloaded video is opened.
         */
        @JvmField
        val vidExpire: MutableMap<String, String> = HashMap()

        /** Number of leading bytes of a video file that [EnDecodeVideo] scrambles. */
        private const val SCRAMBLED_HEAD_BYTES = 2048

        /**
         * Scrambles or restores a downloaded video file in place: the first bytes of the file are
         * XOR-ed with a key stream made from [key], so calling it twice with the same key gives
         * the original file back. The player calls it when it leaves the video (scramble) and when
         * it comes back (restore). Missing files and empty keys are left alone.
         */
        @JvmStatic
        @Synchronized
        fun EnDecodeVideo(path: String?, key: String?) {
            if (path.isNullOrEmpty() || key.isNullOrEmpty()) {
                return
            }
            val file = File(path)
            if (!file.isFile) {
                return
            }
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            try {
                RandomAccessFile(file, "rw").use { raf ->
                    val length = minOf(SCRAMBLED_HEAD_BYTES.toLong(), raf.length()).toInt()
                    val head = ByteArray(length)
                    raf.readFully(head)
                    for (i in 0 until length) {
                        head[i] = (head[i].toInt() xor keyBytes[i % keyBytes.size].toInt() xor (i * 31 + 7)).toByte()
                    }
                    raf.seek(0)
                    raf.write(head)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
