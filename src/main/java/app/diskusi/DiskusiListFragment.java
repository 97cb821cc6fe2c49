/*
 * Shows a searchable, paged list of discussion entries from the table named in the fragment
 * arguments. reloadList clears the adapter and fetches page 0. The scroll listener raises page and
 * fetches the next page through DiskusiListLoadCallback, which appends to the same adapter. Both
 * paths share page, searchText and the sort fields, so a search or refresh resets paging before
 * later pages are requested. Tapping an entry opens DiskusiViewActivity, and the floating button
 * opens DiskusiAddEditActivity with request 232; a RESULT_OK for that request reloads the list.
 */
package app.diskusi;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;
import com.ibnux.bnn.ui.diskusi.DiskusiViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.AppUtils;
import app.api.BnnApi;
import app.binding.ReportListBinding;
import app.forum.EndlessScrollListener;
import app.forum.TopicAdapter;
import app.report.DocumentEntry;
import app.report.ReportWithFiles;
import app.report.ResultCallback;
import app.request.RequestManager;
import app.suspect.RefreshHelper;
import app.callback.ApiCallback;
import app.error.ApiException;

/**
 * Serves as the adapter's ResultCallback, the floating button's click listener and the search
 * field's editor-action listener.
 */
public class DiskusiListFragment extends Fragment implements ResultCallback, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Assigned in onCreateView; DiskusiListLoadCallback reaches the swipe layout through this
     * field.
     */
    public ReportListBinding binding;
    /**
     * DiskusiListLoadCallback also reaches this adapter directly and adds to its items list.
     */
    public TopicAdapter adapter;

    /**
     * Sort column and direction are sent unchanged with every page request, and nothing in this
     * class changes them.
     */
    public String sortColumn = "created_at";
    public String sortDirection = "ASC";
    /**
     * Filter text sent with every request. Only the search action updates it, so load-more pages
     * keep the filter of the last search.
     */
    public String searchText = "";
    /**
     * Index of the last page requested. It is 0 after reloadList, is raised before each load-more
     * request, and is lowered again by DiskusiListLoadCallback on error.
     */
    public int page = 0;

    /**
     * Read from argument param1 and passed to every request and, as extra tabel, to the opened
     * activities.
     */
    public String tableName;
    /**
     * Read from argument param2 and compared with USER when deciding whether the add button shows.
     */
    public String userRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragment arguments
        if (getArguments() != null) {
            tableName = getArguments().getString("param1");
            userRole = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_diskusi_list, container, false);

        // look up the required child views, remembering the first one that is missing
        ReportListBinding inflated = null;
        int missingId = R.id.floatingActionButton;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.floatingActionButton);
        if (floatingActionButton != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
            if (recyclerView != null) {
                missingId = R.id.swipe;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.swipe);
                if (swipeRefresh != null) {
                    missingId = R.id.txtCari;
                    TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.txtCari);
                    if (searchInput != null) {
                        // A binding is built only when all four views were found; any null lookup
                        // leaves inflated null.
                        inflated = new ReportListBinding((LinearLayout) root, floatingActionButton, recyclerView, swipeRefresh, searchInput, 1);
                    }
                }
            }
        }
        // missingId holds the ID of the first lookup that failed. For example, if the button and
        // list exist but swipe does not, the message names R.id.swipe.
        if (inflated == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;

        adapter = new TopicAdapter(this);

        // Tells RecyclerView that adapter changes do not change its own size, so updates need no
        // relayout of the list itself.
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setAdapter(this.adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(llm){
            @Override
            public void onLoadMore() {
                // The work is posted twice, first to the list and then to the swipe layout. The
                // page bump, the spinner and the request therefore run in a later message-queue
                // pass, not inside the scroll callback.
                binding.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipe.post(new Runnable() {
                            @Override
                            public void run() {
                                // page is raised before the request, so with page 0 loaded the
                                // first load-more asks for page 1.
                                page++;
                                binding.swipe.setRefreshing(true);
                                // This callback appends results to the list, unlike reloadList's
                                // inline callback, which starts from a cleared adapter.
                                BnnApi.searchItems(tableName, sortColumn, sortDirection, page, searchText, new DiskusiListLoadCallback(DiskusiListFragment.this));
                            }
                        });
                    }
                });
            }
        });

        // search edittext enter action listener
        binding.txtCari.setOnEditorActionListener(this);

        binding.floatingActionButton.setOnClickListener(this);

        // swipe refresh
        binding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });
        // Runs the first load on a later pass of the main message queue, after this method has
        // returned the view.
        binding.swipe.post(new Runnable() {
            @Override
            public void run() {
                reloadList();
            }
        });

        // The button shows when the role argument is USER or the app-wide role is ADMIN, and is
        // hidden otherwise. For example, argument ADMIN with app role USER hides it.
        if(userRole.equals("USER") || Aplikasi.getUserRole().equals("ADMIN")){
            binding.floatingActionButton.setVisibility(View.VISIBLE);
        }else{
            binding.floatingActionButton.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 232 matches the request code used in onClick; a cancelled add or edit leaves the list as
        // it is.
        if(requestCode == 232 && resultCode == Activity.RESULT_OK) {
            reloadList();
        }
    }

    @Override
    public void onResult(Object data) {
        // The cast throws ClassCastException for any object that is not a DocumentEntry.
        DocumentEntry entry = (DocumentEntry) data;
        // The entry goes to DiskusiViewActivity both as JSON text and by id, with the table name
        // as extra tabel.
        Intent intent = new Intent(getContext(), DiskusiViewActivity.class);
        intent.putExtra("tabel",tableName);
        intent.putExtra("data", entry.toJsonString());
        intent.putExtra("id",entry.id);
        startActivity(intent);
    }

    /**
     * Restarts the list from page 0 with the current search and sort settings.
     */
    public void reloadList() {
        // A load-more still pending would append its old page to the new list.
        RequestManager.cancel(tableName);
        // Clearing first and resetting page to 0 makes the next load-more ask for page 1 again.
        adapter.clear();
        page = 0;
        // onResponse turns the spinner off first thing.
        binding.swipe.setRefreshing(true);
        BnnApi.searchItems(tableName, sortColumn, sortDirection, page, searchText, new ApiCallback() {
            @Override
            public void onResponse(JSONObject json) {
                binding.swipe.setRefreshing(false);
                try {
                    // A false success shows the server's message and leaves the cleared list
                    // empty.
                    if (json.getBoolean("success")) {
                        JSONArray ja = json.getJSONArray("result");
                        int len = ja.length();
                        ArrayList<DocumentEntry> items = new ArrayList<>();
                        // Each element becomes a DocumentEntry, and the whole page is handed to
                        // addItems at once. Load-more pages instead go straight into
                        // adapter.items.
                        for (int i = 0; i < len; i++) {
                            DocumentEntry item = new DocumentEntry();
                            item.fromJson(ja.getJSONObject(i), new ReportWithFiles());
                            items.add(item);
                        }
                        adapter.addItems(items);
                    } else {
                        AppUtils.showToast(
                                json.getString("message"),
                                getActivity());
                    }
                } catch (Exception e) {
                    // A failure inside the loop keeps every row of this page out of the list,
                    // because addItems is reached only after the loop ends.
                    e.printStackTrace();
                    AppUtils.showToast("Parsing error: " + e.getMessage(), getActivity());
                }
            }

            @Override
            public void onError(ApiException e) {
                String error = RefreshHelper.setRefreshingAndGetError(
                        binding.swipe,
                        false,
                        e);
                // The toast appears only when the helper returns a non-null string, but it shows
                // the exception's own message rather than that string.
                if (error != null) {
                    AppUtils.showToast("onError: " + e.getMessage(), getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the floating button is handled; any other view passed here does nothing.
        if(view == binding.floatingActionButton){
            Intent intent = new Intent(getContext(), DiskusiAddEditActivity.class);
            intent.putExtra("tabel", tableName);
            // onActivityResult checks for this 232 and reloads on success.
            startActivityForResult(intent, 232);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a reload. Returning true consumes it, and
        // false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(getActivity());
            // The text is saved before reloadList so the reload and all later pages use it; an
            // empty field sends an empty search text.
            searchText = binding.txtCari.getText().toString();
            reloadList();
            return true;
        }
        return false;
    }
}
