/*
 * Legacy "我的书籍" screen of PersonalCenterFragment: loads the books the user bought, with their
 * delivery, from getMyBooks. Each entry of the reply's data array is shown with its title and its
 * delivery line (carrier, number or state, whichever the entry has). With no books it hands over
 * to EmptyBooksActivity.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.renraro.version.bean.BooksBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BuyBooksAndCoursesActivity extends BaseActivity {

    /**
     * Tried in order and the first non-empty value wins: an entry with title "" and name "Math" is
     * shown as "Math".
     */
    private static final String[] TITLE_KEYS = {"title", "book_name", "name", "video_title"};
    /**
     * Unlike the title keys, every non-empty one is kept and joined with two spaces: express_name
     * "SF" and express_no "123" give "SF  123".
     */
    private static final String[] EXPRESS_KEYS = {"express_name", "express_company", "express_no", "express_number", "status_text", "state"};

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_books);
        initTitleCenterToolbar(getString(R.string.personal_my_books));
        ListView lvBooks = (ListView) findViewById(R.id.lv_books);
        // Rows are plain text built by rows(), with the delivery line after a newline.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvBooks.setAdapter(adapter);
        getBooks();
    }

    private void getBooks() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().getMyBooks(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booksBean -> {
                    loadingDismiss();
                    List<String> rows = rows(booksBean);
                    // An empty result hands over to EmptyBooksActivity and closes this screen.
                    // That includes a flag other than 1 or data that is not an array, since rows()
                    // returns an empty list then. A network error only shows a toast and stays.
                    if (rows.isEmpty()) {
                        startActivity(new Intent(this, EmptyBooksActivity.class));
                        finish();
                        return;
                    }
                    adapter.clear();
                    adapter.addAll(rows);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("书籍列表获取失败");
                });
    }

    private List<String> rows(BooksBean booksBean) {
        List<String> rows = new ArrayList<>();
        JsonElement data = booksBean == null ? null : booksBean.getData();
        // Any of these cases yields no rows rather than an error.
        if (booksBean == null || booksBean.getFlag() != 1 || data == null || !data.isJsonArray()) {
            return rows;
        }
        for (JsonElement element : data.getAsJsonArray()) {
            // Entries that are not objects are skipped and add no row.
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject book = element.getAsJsonObject();
            String title = first(book, TITLE_KEYS);
            StringBuilder express = new StringBuilder();
            for (String key : EXPRESS_KEYS) {
                String value = first(book, new String[]{key});
                if (!value.isEmpty()) {
                    if (express.length() > 0) {
                        express.append("  ");
                    }
                    express.append(value);
                }
            }
            // With no title key found, the title is "", so the row starts with a newline and shows
            // only the delivery line.
            rows.add(express.length() == 0 ? title : title + "\n" + express);
        }
        return rows;
    }

    /** The first of the keys whose value is a non-empty plain value, as text; "" when none. */
    private static String first(JsonObject object, String[] keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            // Numbers and booleans count as plain values and are read as text; objects, arrays and
            // JSON null are passed over.
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return "";
    }
}
