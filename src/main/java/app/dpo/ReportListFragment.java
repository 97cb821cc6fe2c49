/*
 * Shows a searchable, paged list of entries from the "capaian" search through BnnApi. onCreateView
 * builds the view binding by hand and wires the list. Scrolling near the end requests the next
 * page through ReportListCallback. reloadData resets to page 0 and fetches the first page with its
 * own inline callback. Every request reads the shared fields page, sortColumn, sortOrder,
 * paramValue and searchText, so a search changes what later pages fetch. Tapping an entry opens a
 * view screen with it as JSON. The add button opens an edit screen, and a RESULT_OK return
 * triggers a reload.
 */
package app.dpo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.api.AppUtils;
import app.api.BnnApi;
import app.binding.ReportListBinding;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.forum.AchievementAdapter;
import app.forum.EndlessScrollListener;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.report.ResultCallback;
import app.request.RequestManager;
import app.suspect.RefreshHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;
import com.ibnux.bnn.ui.capaian.CapaianViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is built with this fragment, and onResult receives the tapped item, cast without a
 * check to DocumentEntry.
 */
public class ReportListFragment extends Fragment implements TextView.OnEditorActionListener, View.OnClickListener, ResultCallback {
    public ReportListBinding binding;
    public AchievementAdapter adapter;
    /**
     * Defaults are: sorted by title ascending, first page 0, and an empty search.
     */
    public ReportListFragment() {sortColumn = "title"; sortOrder = "ASC"; page=0;searchText="";}
    /**
     * Read from the "param1" argument in onCreate. It stays null when no arguments were given, and
     * it is passed to every search.
     */
    public String paramValue;
    public String sortColumn;
    public String sortOrder;
    /**
     * Zero-based page index of the latest request. A load-more raises it, ReportListCallback
     * lowers it on error, and reloadData resets it to 0.
     */
    public int page;
    /**
     * Holds the last text submitted from the search box, so later pages keep the same filter.
     */
    public String searchText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment returns the root rather than attaching it, hence attachToRoot is false.
        View view = inflater.inflate(R.layout.fragment_laporan, container, false);
        // required children are looked up in turn; the id of the first missing one is reported
        int missingId = R.id.floatingActionButton;
        // ViewBindings.findChildViewById returns null when no child has that id, which leads to
        // the exception at the end.
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.floatingActionButton);
        if (floatingActionButton != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                missingId = R.id.swipe;
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe);
                if (swipe != null) {
                    missingId = R.id.txtCari;
                    TextInputEditText txtCari = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtCari);
                    if (txtCari != null) {
                        // 2 selects this layout's variant of the shared binding class
                        binding = new ReportListBinding((LinearLayout) view, floatingActionButton, recyclerView, swipe, txtCari, 2);

                        // The adapter gets this fragment as its ResultCallback for item taps.
                        adapter = new AchievementAdapter(this);

                        binding.recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        binding.recyclerView.setLayoutManager(layoutManager);
                        binding.recyclerView.setAdapter(adapter);
                        // EndlessScrollListener calls onLoadMore from the scroll callback, using
                        // the layout manager to judge the position.
                        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                            @Override
                            public void onLoadMore() {
                                // The work is posted to the list's queue and then to the swipe
                                // layout's queue, so the page change and spinner run after the
                                // current scroll callback has returned.
                                binding.recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.swipe.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The page is raised before the request. For
                                                // example, after page 0 the next load-more asks for
                                                // 1, and if that fails ReportListCallback returns
                                                // page to 0, so the following load-more asks for 1
                                                // again.
                                                page++;
                                                binding.swipe.setRefreshing(true);
                                                // Uses the same "capaian" name that reloadData and
                                                // onDestroy pass to RequestManager.cancel.
                                                BnnApi.searchRelatedItems("capaian",0,sortColumn,sortOrder, page,paramValue, searchText,new ReportListCallback(ReportListFragment.this));
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        binding.txtCari.setOnEditorActionListener(this);
                        binding.floatingActionButton.setOnClickListener(this);
                        binding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                reloadData();
                            }
                         });
                        // The first page is loaded once, posted so it runs after onCreateView has
                        // returned its view.
                        binding.swipe.post(new Runnable() {
                            @Override
                            public void run() {
                                reloadData();
                            }
                        });

                        return binding.getRoot();
                    }
                }
            }
        }
        // This is reached only when one of the four lookups returned null, and missingId then
        // holds that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Cancels requests under "capaian", the name used by every list request in this class.
        RequestManager.cancel("capaian");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 232 is the request code onClick uses for the add/edit screen, so only a successful
        // return from it reloads.
        if(requestCode==232 && resultCode == Activity.RESULT_OK){
            reloadData();
        }
    }

    @Override
    public void onResult(Object obj) {
        DocumentEntry entry = (DocumentEntry) obj;
        Intent i = new Intent(getContext(), CapaianViewActivity.class);

        // The entry travels as a JSON string in the "data" extra.
        i.putExtra("data", entry.toJsonString());
        startActivity(i);
    }

    public void reloadData() {
        // A load-more still pending would append its old page to the new list.
        RequestManager.cancel("capaian");
        // Resetting page makes the next load-more after this reload ask for page 1.
        page=0;
        adapter.clearItems();
        binding.swipe.setRefreshing(true);
        BnnApi.searchRelatedItems("capaian",0,sortColumn,sortOrder, page,paramValue, searchText, new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                binding.swipe.setRefreshing(false);
                // Cleared again on arrival, so anything added to the adapter since the request was
                // sent is dropped and the list holds only page 0.
                adapter.clearItems();
                try{
                    if(response.getBoolean("success")){
                        JSONArray array = response.getJSONArray("result");
                        int count = array.length();
                        // Entries are collected first, so an exception partway through leaves the
                        // just-cleared list empty rather than partly filled.
                        ArrayList<DocumentEntry> items = new ArrayList<>();
                        for (int i =0;i<count;i++){
                            //parsing parent
                            JSONObject data = array.getJSONObject(i);
                            //parse items from parent
                            DocumentEntry entry = new DocumentEntry();
                            entry.fromJson(data, new ArrestReport());
                            items.add(entry);
                        }

                        adapter.items.addAll(items);
                        adapter.notifyDataSetChanged();
                    }else{
                        AppUtils.showToast(response.getString("message"), getContext());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    AppUtils.showToast( "Parsing error: "+e.getMessage(), getContext());
                }
            }

            @Override
            public void onError(ApiException error) {
                // Here page is not decremented, so it stays 0 after a failed reload.
                if(RefreshHelper.setRefreshingAndGetError(binding.swipe, false, error)!=null){
                    AppUtils.showToast("onError: "+ error.getMessage(), getContext());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener, but the view is still compared
        // before acting.
        if(view == binding.floatingActionButton){
            Intent i = new Intent(getContext(), CapaianAddEditActivity.class);
            startActivityForResult(i, 232);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the keyboard's search action is handled. Other actions return false so the default
        // handling still runs.
        if(i==EditorInfo.IME_ACTION_SEARCH){
            AppUtils.hideKeyboard(getActivity());
            // The text is stored in the field so later load-more pages use the same filter.
            searchText = binding.txtCari.getText().toString();
            reloadData();
            handled = true;
        }
        return handled;
    }


}
