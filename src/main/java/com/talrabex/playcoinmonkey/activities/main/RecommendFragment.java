/*
 * Shows a pull-to-refresh list of recommended posts below a one-line notice, and opens the notice,
 * search and post-detail screens from it. The rows live in the data field, which the adapter is
 * given at creation and which is changed only inside the callbacks of refresh, on the UI thread.
 * The current field is the page number sent to the posts endpoint. Pull-to-refresh resets it to 1,
 * load-more raises it once the notice reply arrives, and a failed load-more steps it back. A
 * tapped row reaches the detail screen through the static MyApplication.recommendBean before the
 * shared-element transition starts.
 */
package com.talrabex.playcoinmonkey.activities.main;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.activities.NoticeActivity;
import com.talrabex.playcoinmonkey.activities.RecommendDetailActivity;
import com.talrabex.playcoinmonkey.activities.SearchActivity;
import com.talrabex.playcoinmonkey.adapter.RecommendListAdapter;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.bean.RecommendListBean;
import com.talrabex.playcoinmonkey.databinding.FragmentRecommendBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendFragment extends Fragment {

    /**
     * Set in onCreateView and set to null again in onDestroyView.
     */
    private FragmentRecommendBinding binding;
    private MainActivity activity;
    /**
     * Passed to the adapter at creation; each change to it is followed by notifyDataSetChanged so
     * the list redraws.
     */
    private final List<RecommendListBean> data = new ArrayList<>();
    private RecommendListAdapter adp;
    /**
     * One-based page index for the posts request; it starts at 1, so the first load asks for the
     * first page.
     */
    private int current=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding=FragmentRecommendBinding.inflate(inflater,container,false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity=(MainActivity)requireActivity();

        adp=new RecommendListAdapter(activity,data);
        binding.recommendList.setAdapter(adp);
        binding.recommendRefresh.setRefreshHeader(new ClassicsHeader(activity));
        binding.recommendRefresh.setRefreshFooter(new ClassicsFooter(activity));
        // Resets the page before the request; refresh sets it to 1 again when the notice reply
        // arrives.
        binding.recommendRefresh.setOnRefreshListener(refreshLayout -> {
            current=1;
            refresh(refreshLayout,null);
        });
        // Leaves current unchanged here; the increment happens inside refresh after the notice
        // reply, so page 1 becomes page 2.
        binding.recommendRefresh.setOnLoadMoreListener(refreshLayout -> {
            refresh(null,refreshLayout);
        });

        binding.recommendNoticeDetail.setOnClickListener(v->{
            Intent intent=new Intent(activity,NoticeActivity.class);
            intent.putExtra("title",getResources().getString(R.string.notice));
            intent.putExtra("isWarn",false);
            startActivity(intent);
        });
        // Each pair links a row view to its existing transition name, which the detail screen
        // animates from. The row's bean is handed over through MyApplication.recommendBean rather
        // than the intent.
        binding.recommendList.setOnItemClickListener((parent, view, position, id) -> {
            Pair<View, String> pair_account = new Pair<>(view.findViewById(R.id.item_recomment_account), ViewCompat.getTransitionName(view.findViewById(R.id.item_recomment_account)));
            Pair<View, String> pair_content = new Pair<>(view.findViewById(R.id.item_home_content), ViewCompat.getTransitionName(view.findViewById(R.id.item_home_content)));
            MyApplication.recommendBean=data.get(position);
            startActivity(new Intent(activity,RecommendDetailActivity.class),
                    ActivityOptions.makeSceneTransitionAnimation(activity, pair_account,pair_content).toBundle());

        });
        // Animates the search box into SearchActivity under the shared transition name "search".
        binding.recommendSearch.setOnClickListener(v->{
            Intent intent=new Intent(activity,SearchActivity.class);
            ActivityOptions options=ActivityOptions.makeSceneTransitionAnimation(activity,binding.recommendSearch,"search");
            startActivity(intent,options.toBundle());
        });
        // Initial load: both layouts are null, so current keeps its value and the posts reply
        // replaces data.
        refresh(null,null);
        return binding.getRoot();
    }

    /**
     * Exactly one of the layouts is non-null for a user-driven refresh or load-more, and both are
     * null on the first load. The notice is fetched first, and the posts request is only issued
     * from inside its response. If the notice request fails, the posts are never requested and the
     * spinner is finished.
     */
    private void refresh(RefreshLayout refreshLayout,RefreshLayout loadmorelayout){
        // Only the first element of the returned datalist is shown as the notice text.
        List<HttpParaBean> paras=new ArrayList<>();
        paras.add(new HttpParaBean("getOne","true"));
        Network.post(paras, "wbhMain/getNotice", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network callbacks are not on the UI thread, so the spinners are finished through
                // runOnUiThread.
                activity.runOnUiThread(()->{
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh(false);
                    }
                    if(loadmorelayout!=null){
                        loadmorelayout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                activity.runOnUiThread(()->{
                    try {
                        // A parse error or a missing datalist only skips the notice text; the
                        // posts request below still runs.
                        String responseData=Objects.requireNonNull(response.body()).string();
                        JSONObject object=new JSONObject(responseData);
                        JSONArray jsonArray=object.getJSONArray("datalist");
                        if (jsonArray.length()>0){
                            binding.recommendNotice.setText(jsonArray.getJSONObject(0).getString("content"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //loadmore
                    if (loadmorelayout!=null&&refreshLayout==null){
                        current++;
                    }
                    //refresh
                    if(refreshLayout!=null&&loadmorelayout==null){
                        current=1;
                    }
                    // Asks for five posts per page along with the page number.
                    List<HttpParaBean> paras=new ArrayList<>();
                    paras.add(new HttpParaBean("current",String.valueOf(current)));
                    paras.add(new HttpParaBean("size","5"));
                    Network.post(paras, "wbhMain/recommendPosts", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            // A failed load-more steps the page back, so the next one asks for it
                            // again.
                            activity.runOnUiThread(()->{
                                if (refreshLayout!=null){
                                    refreshLayout.finishRefresh(false);
                                }
                                if(loadmorelayout!=null){
                                    current--;
                                    loadmorelayout.finishLoadMore(false);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            activity.runOnUiThread(()->{
                                try {
                                    String responseData=response.body().string();
                                    JSONObject object=new JSONObject(responseData);
                                    JSONArray jsonArray=object.getJSONArray("datalist");
                                    // a plain refresh replaces the list instead of appending to it
                                    if (loadmorelayout==null){
                                        data.clear();
                                        adp.notifyDataSetChanged();
                                    }
                                    if (jsonArray.length()!=0){
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject tmp=jsonArray.getJSONObject(i);
                                            // Each post must carry an imgs array; only its first
                                            // entry is kept, and an empty array leaves img empty.
                                            JSONArray imgs=tmp.getJSONArray("imgs");
                                            String img="";
                                            if(imgs.length()>0){
                                                img=imgs.getString(0);
                                            }
                                            // A missing or mistyped field throws here and ends the
                                            // loop, and the rows already added stay in data.
                                            data.add(new RecommendListBean(tmp.getString("id"),
                                                    tmp.getInt("bp_click_number"),
                                                    tmp.getString("bp_content"),
                                                    tmp.getString("bp_title"),
                                                    img,
                                                    tmp.getString("wb_nickname"),
                                                    tmp.getString("wb_url"),
                                                    tmp.getString("time")
                                            ));
                                        }
                                        adp.notifyDataSetChanged();
                                    }
                                    // On a parse error the catch below finishes the spinner instead.
                                    if (refreshLayout!=null){
                                        // Finishes with zero delay, marking success.
                                        refreshLayout.finishRefresh(0);
                                    }
                                    if(loadmorelayout!=null){
                                        loadmorelayout.finishLoadMore(0);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    // shows the rows added before the error
                                    adp.notifyDataSetChanged();
                                    if (refreshLayout!=null){
                                        refreshLayout.finishRefresh(false);
                                    }
                                    if(loadmorelayout!=null){
                                        // Undoes the increment from the notice reply, so the next
                                        // load-more asks for the same page again.
                                        current--;
                                        loadmorelayout.finishLoadMore(false);
                                    }
                                }
                            });
                        }
                    });
                });
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
    }
}
