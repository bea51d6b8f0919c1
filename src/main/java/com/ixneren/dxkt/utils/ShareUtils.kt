/*
 * Opens the ShareSDK one-key share screen for a single platform, either with a title, text, link
 * and image or with only a local image path. Successful link shares report the platform name as a
 * "shareway" event to Umeng and as an impression to Piwik.
 */
package com.ixneren.dxkt.utils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.mob.MobSDK
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

import java.util.HashMap

object ShareUtils {

  fun share(platform: String, title: String, content: String, url: String, imageUrl: String) {
    val oneKeyShare = OnekeyShare().apply {
      setPlatform(platform)
      setTitle(title)
      setTitleUrl(url)
      setImageUrl(imageUrl)
      // Weibo gets the link folded into the text body plus a fixed attribution suffix, while other
      // platforms receive the link through setUrl.
      if (platform == SinaWeibo.NAME) {
        setText(content + url + "来自@示例学堂")
      } else {
        setUrl(url)
        setText(content)
      }
      setCallback(object : PlatformActionListener {
        override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
          // A null platform is recorded with an empty name rather than being skipped.
          val shareMap = mutableMapOf("platform" to (platform?.name?: ""))
          MobclickAgent.onEvent(UIUtils.getContext(), "shareway", shareMap)

          TrackHelper.track().impression("分享方式")
                  .piece(platform?.name?: "")
                  .with(MyApplication.getInstance().tracker)
        }

        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        }

        override fun onCancel(platform: Platform?, i: Int) {
        }
      })

    }
    oneKeyShare.show(MobSDK.getContext())
  }

  fun shareImage(platform: String, imagePath: String){
    val oneKeyShare = OnekeyShare().apply {
      setPlatform(platform)
      setImagePath(imagePath)
    }
    oneKeyShare.show(MobSDK.getContext())
  }
}
