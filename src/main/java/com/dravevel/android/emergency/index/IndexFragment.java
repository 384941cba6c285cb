/*
 * Home tab page: once its view is built, it requests per-type resource counts from the backend and
 * shows one "type: total" line per entry. The parsed counts are also published in the static
 * resourceList.
 */
package com.dravevel.android.emergency.index;

import android.widget.TextView;

import butterknife.BindView;

import com.dravevel.android.emergency.Http;
import com.dravevel.android.emergency.PageFragment;
import com.dravevel.android.emergency.ProjectConfig;
import com.dravevel.android.emergency.R;
import com.dravevel.android.emergency.index.entity.ResourceCountEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends PageFragment {

    /**
     * Static and shared: it is replaced by a new list after each fully parsed response, never
     * modified in place.
     */
    public static List<ResourceCountEntity> resourceList = new ArrayList<>();

    @BindView(R.id.text)
    TextView text;

    public IndexFragment() {
        super("首页");
    }

    @Override
    protected void initView() {
        super.initView();
        Http.get(ProjectConfig.BASE_URL + "resource/count", body -> {
            JSONArray array = new JSONArray(body);
            List<ResourceCountEntity> list = new ArrayList<>();
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                JSONObject count = array.getJSONObject(i);
                // For example, the entry {"type":"hotel","total":2} adds ("hotel", 2) to the list
                // and the line "hotel: 2\n" to the text.
                list.add(new ResourceCountEntity(count.getString("type"), count.getInt("total")));
                lines.append(count.getString("type")).append(": ").append(count.getInt("total")).append('\n');
            }
            // The list is assigned only after every entry has parsed. A JSONException partway
            // through leaves the previous list and text as they were.
            resourceList = list;
            text.setText(lines);
        });
    }
}
