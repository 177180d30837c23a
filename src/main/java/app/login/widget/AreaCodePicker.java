/*
 * Full-screen area code picker that adds itself to the activity's content when constructed. It
 * reads the area list from AppSdk, keeps each entry as name, code and pinyin, sorts by pinyin, and
 * shows each row as the name followed by "+code". A side letter index scrolls to the first entry
 * whose pinyin starts with the touched letter. Tapping a row removes the view and hands that row's
 * code to the listener.
 */
package app.login.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.DisplayUtil;
import login.AppSdk;

/**
 * 国家/地区区号选择：按拼音排序的列表，右侧字母索引跳转，点选后回传区号
 */
public class AreaCodePicker extends LinearLayout {

    public interface OnPickListener {
        void onPicked(String code);
    }

    /**
     * Row positions equal indexes here because rows are built from this list after sorting.
     * Reordering it afterwards would make taps and letter jumps pick the wrong entry.
     */
    private final List<String[]> areas = new ArrayList<>(); // {名称, 区号, 拼音}
    private final ListView listView;

    public AreaCodePicker(Activity activity, final OnPickListener listener) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        JSONArray array = AppSdk.getInstance().getAreaPhoneCodeArray();
        // A null array leaves the list and the picker empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String name = item.optString("name");
            areas.add(new String[]{name, item.optString("code"), AppSdk.getInstance().toPinyin(name)});
        }
        Collections.sort(areas, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                // Plain String.compareTo, so entries are ordered by UTF-16 char values and the
                // comparison is case-sensitive.
                return a[2].compareTo(b[2]);
            }
        });
        List<String> rows = new ArrayList<>();
        for (String[] area : areas) {
            // For name "Name" and code "1", the row reads "Name  +1"; the listener receives only
            // "1".
            rows.add(area[0] + "  +" + area[1]);
        }
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // 白底上用深色字
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(Color.BLACK);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view is removed before the listener runs, so the listener sees the picker
                // already gone.
                dismiss();
                listener.onPicked(areas.get(position)[1]);
            }
        });
        // Zero width with weight 1 lets the list fill whatever the 24 dp index column leaves.
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LetterIndexView indexView = new LetterIndexView(activity);
        indexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = positionOf(letter);
                if (position >= 0) {
                    listView.setSelection(position);
                }
            }
        });
        addView(indexView, new LayoutParams(DisplayUtil.dp2px(activity, 24), ViewGroup.LayoutParams.MATCH_PARENT));
        // Attaching here means constructing the picker is what shows it.
        activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 第一个拼音首字母为 letter 的位置，没有时为 -1
     */
    public int positionOf(String letter) {
        for (int i = 0; i < areas.size(); i++) {
            // The pinyin is upper-cased before the check, so only an upper-case letter can match;
            // "zhongguo" matches "Z" but not "z".
            if (areas.get(i)[2].toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }

    public void dismiss() {
        // A second call does nothing because the view no longer has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
