/*
 * Runs the search screen: it reads hot keywords from the launching intent and the per-user search
 * history from shared preferences, then shows both as wrapping tag lists. A keyboard search action
 * or a tag tap starts a search. Each search is reported to two analytics trackers, added to the
 * current user's history and saved. It then either opens a result fragment in the container or, if
 * that container is already showing, posts a SearchEvent so the open results refresh. History
 * lives in two fields kept in step: a map keyed by user id whose values are JSON arrays, and the
 * decoded list for the current user.
 */
package com.ixneren.dxkt.modules.search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.search.adapter.SearchHistoryAdapter
import com.ixneren.dxkt.modules.search.event.SearchEvent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_new_search.*
import org.piwik.sdk.extra.TrackHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class SearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * One instance serves both the decoding on start and the encoding on every save.
     */
    private val mGson: Gson = Gson()
    private var hotSearch: ArrayList<String>? = null
    private var searchHotAdapter: SearchHistoryAdapter? = null
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * Histories of all users, keyed by uid string; each value is itself a JSON-encoded list, e.g.
     * "42" -> "[\"calculus\"]", so storing takes two toJson passes.
     */
    private var mSearchHistory: MutableMap<String, String?>? = null
    /**
     * The current user's decoded history only; saves and removals change it in place and rewrite
     * its entry in mSearchHistory.
     */
    private var mUserSearchHistory: MutableList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_search)
        // Null when the launcher passed no hot list.
        hotSearch = intent.getStringArrayListExtra(HOT_SEARCH)
        // Any parse failure leaves both history fields null, which hides the history section and
        // lets saveSearchHistory start fresh.
        try {
            mSearchHistory = mGson.fromJson(SharedPreferenceUtil.getInstance().getSearchHistory(), object : TypeToken<Map<String, String>>() {

            }.type)
            if (mSearchHistory != null && mSearchHistory!!.isNotEmpty()) {
                // Only the entry for the current uid is decoded; if there is none, fromJson
                // receives null and the list stays null.
                mUserSearchHistory = mGson.fromJson(mSearchHistory!![SharedPreferenceUtil.getInstance().getUser().uidString], object : TypeToken<List<String>>() {

                }.type)
            }
        } catch (ignored: Exception) {
        }

        initView()

    }

    private fun initView() {
        initHotAndHistory()
        initListener()
    }

    private fun initHotAndHistory() {
        // Row-wrap places the tags like words in a paragraph, moving to a new line when a row is
        // full.
        rv_history.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        // Starts empty and is filled below only when a saved history exists.
        searchHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_tab, mutableListOf())
        rv_history.adapter = searchHistoryAdapter

        rv_hot.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        searchHotAdapter = SearchHistoryAdapter(R.layout.item_search_tab, hotSearch)
        rv_hot.adapter = searchHotAdapter

        // A null list means this user has no saved history, so the section is hidden; an empty
        // list that is not null still shows it.
        if (mUserSearchHistory != null) {
            ll_search_history.visibility = View.VISIBLE
            searchHistoryAdapter?.setNewData(mUserSearchHistory!!)
        } else {
            ll_search_history.visibility = View.GONE
        }
    }

    private fun initListener() {
        tv_cancel.setOnClickListener(this)
        iv_remove_history.setOnClickListener(this)
        iv_delete_words.setOnClickListener(this)
        // Returning false lets the editor's default handling of the action continue.
        et_search.setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                search(et_search.text.toString())
            false
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The clear button is visible only while the field holds text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    iv_delete_words.visibility = View.VISIBLE
                } else {
                    iv_delete_words.visibility = View.GONE
                }
            }

        })

        // A tapped tag is copied into the field first, so the field and the results match.
        searchHistoryAdapter?.setOnItemClickListener { adapter, view, position ->
            val str = adapter.getItem(position).toString()
            setTextInEditText(str)
            search(str)
        }
        searchHotAdapter?.setOnItemClickListener { adapter, view, position ->
            val str = adapter.getItem(position).toString()
            setTextInEditText(str)
            search(str)
        }
    }

    /**
     * The analytics calls come before any UI change, so every search is reported.
     */
    private fun search(keywords: String) {
        TrackHelper.track().search(keywords).category("课程搜索").with(MyApplication.getInstance().tracker)

        val map = HashMap<String, String>()
        map.put("name", keywords)
        MobclickAgent.onEvent(context, "home_searchcontent", map)


        saveSearchHistory(keywords)
        hideInput()
        // When results are already visible, the open fragment is told through RxBus instead of
        // being replaced, so its state is kept.
        if (fl_container.visibility == View.VISIBLE) {
            RxBus.getDefault().post(SearchEvent(keywords))
            return
        }
        ll_search_home.visibility = View.GONE
        fl_container.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        // Reached only on the first search; the keyword travels as the "keyword" argument.
        val searchResultFragment = SearchResultFragment()
        val bundle = Bundle()
        bundle.putString("keyword", keywords)
        searchResultFragment.arguments = bundle
        transaction.replace(R.id.fl_container, searchResultFragment)
        transaction.commit()
    }

    /**
     * Duplicates are skipped, so a repeated keyword keeps its first position; e.g. searching
     * "calculus" twice stores it once. The whole map is re-encoded and written on every call.
     */
    private fun saveSearchHistory(keywords: String) {
        if (mSearchHistory == null) mSearchHistory = LinkedHashMap()
        if (mUserSearchHistory == null) mUserSearchHistory = ArrayList()
        if (mUserSearchHistory != null) {
            if (!mUserSearchHistory!!.contains(keywords)) {
                mUserSearchHistory!!.add(keywords)
            }
            // The list is encoded to a string before it goes into the map, and the map is then
            // encoded again as a whole.
            mSearchHistory?.put(SharedPreferenceUtil.getInstance().getUser().uidString, mGson.toJson(mUserSearchHistory))
            SharedPreferenceUtil.getInstance().putSearchHistory(mGson.toJson(mSearchHistory))
        }
    }

    private fun setTextInEditText(str: String) {
        et_search.setText(str)
        // Places the cursor at the end of the inserted text.
        et_search.setSelection(et_search.text.length)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_cancel -> {
                hideInput()
                finish()
            }
            // Returns to the home panel and shows the history again, refreshed from the in-memory
            // list so that searches made since start appear.
            R.id.iv_delete_words -> {
                et_search.setText("")
                showInput(et_search)
                fl_container.visibility = View.GONE
                ll_search_home.visibility = View.VISIBLE
                // With no saved search, the history section is left as it was.
                if (mUserSearchHistory == null || mUserSearchHistory?.isEmpty() == true) {
                    return
                }
                if (ll_search_history.visibility == View.GONE)
                    ll_search_history.visibility = View.VISIBLE
                if (mUserSearchHistory != null) {
                    searchHistoryAdapter?.replaceData(mUserSearchHistory!!)
                }
            }
            // Clears the in-memory list and removes only the current user's entry, so other users'
            // histories stay in storage.
            R.id.iv_remove_history -> {
                ll_search_history.visibility = View.GONE
                mUserSearchHistory?.clear()
                mSearchHistory?.remove(SharedPreferenceUtil.getInstance().getUser().uidString)
                if (mSearchHistory == null) return
                SharedPreferenceUtil.getInstance().putSearchHistory(mGson.toJson(mSearchHistory))
            }
            else -> {
            }
        }
    }

    private fun showInput(et: EditText) {
        et.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val v = window.peekDecorView()
        if (null != imm) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a child screen returns result code 115, this screen returns the same code to its
        // own caller and closes.
        if (resultCode == 115) {
            setResult(115)
            finish()
        }
    }

    companion object {

        /**
         * Intent extra key for the list of hot keywords read in onCreate.
         */
        const val HOT_SEARCH = "hot_search"
    }


}
