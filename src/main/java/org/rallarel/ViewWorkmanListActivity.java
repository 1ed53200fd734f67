/*
 * Loads the current volunteer's workmen from the API and shows them in a vertical list, with
 * separate layouts for no connection and no data. onCreate binds the views and sets up the
 * RecyclerView, then either starts getWorkmanList or shows the no-internet layout. Each retry
 * handler hides its own layout and then makes that same choice. getWorkmanList shows the loader
 * and sends the stored volunteer id asynchronously; its callbacks either install a
 * WorkmanListAdapter or reveal the no-data layout. The adapter fills each row from one Workman
 * and, on a tap, copies that workman's fields into an Intent for WorkmanDetailActivity.
 */
package org.rallarel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.infinityandroid.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.rallarel.models.WorkmanListResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class ViewWorkmanListActivity extends AppCompatActivity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.workman_loader)
    ProgressBar workmanLoader;
    @BindView(R.id.layout_no_internet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.workman_recycler_view)
    RecyclerView workmanRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_workman_list);

        // This must follow setContentView. The binding looks the views up in the window's decor
        // view and each lookup is required, so binding earlier would fail to find them.
        ButterKnife.bind(this);

        workmanRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayout.VERTICAL);
        workmanRecyclerView.addItemDecoration(dividerItemDecoration);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        workmanRecyclerView.setHasFixedSize(true);

        // Connectivity is checked before any request. With no connection the request is never sent
        // and only the no-internet layout is shown.
        if(Internet.isConnected(getApplicationContext()))
            getWorkmanList();
        else
            setNoInternetLayout();
    }

    /**
     * Sends the id saved under user_id_volunteer at login. The loader becomes visible first and
     * both callbacks hide it again, so it stays up only while the call is pending.
     */
    private void getWorkmanList() {
        workmanLoader.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).getWorkmanList(Preferences.getStringPreference(
                getApplicationContext(),"user_id_volunteer")).enqueue(new retrofit2.Callback<WorkmanListResponse>() {
            @Override
            public void onResponse(@NonNull Call<WorkmanListResponse> call, @NonNull Response<WorkmanListResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so an error status
                // is shown the same way as an empty list. A null list or a list of size 0 also
                // leads to setNoDataLayout.
                WorkmanListResponse workmanListResponse = response.body();
                if(workmanListResponse != null) {
                    if (workmanListResponse.getWorkmanList() != null && workmanListResponse.getWorkmanList().size() > 0)
                        workmanRecyclerView.setAdapter(new WorkmanListAdapter(workmanListResponse.getWorkmanList()));
                    else
                        setNoDataLayout();
                }
                else
                    setNoDataLayout();

                workmanLoader.setVisibility(View.GONE);
            }

            // Network and parsing errors land here and are presented as no data, not as a
            // connection problem.
            @Override
            public void onFailure(@NonNull Call<WorkmanListResponse> call, @NonNull Throwable t) {
                workmanLoader.setVisibility(View.GONE);
                setNoDataLayout();
            }
        });
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }

    /**
     * Hides the no-internet layout first, so it reappears only if the connection check fails
     * again.
     */
    @OnClick(R.id.text_retry_no_internet)
    public void onRetryNoInternetClick() {
        layoutNoInternet.setVisibility(View.GONE);
        if(Internet.isConnected(getApplicationContext()))
            getWorkmanList();
        else
            setNoInternetLayout();
    }

    /**
     * Same flow as the no-internet retry. A retry that still has no connection switches to the
     * no-internet layout instead.
     */
    @OnClick(R.id.text_retry_no_data)
    public void onRetryNoDataClick() {
        layoutNoData.setVisibility(View.GONE);
        if(Internet.isConnected(getApplicationContext()))
            getWorkmanList();
        else
            setNoInternetLayout();
    }

    private void setNoInternetLayout() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    private void setNoDataLayout() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over the list from a single response. The list is held by reference and is not
     * replaced anywhere in this class, so its size drives getItemCount.
     */
    private class WorkmanListAdapter extends RecyclerView.Adapter<WorkmanListAdapter.WorkmanViewHolder> {

        List<WorkmanListResponse.Workman> workmanList;

        WorkmanListAdapter(List<WorkmanListResponse.Workman> workmanList) {
            this.workmanList = workmanList;
        }

        @Override
        public int getItemCount() {
            return workmanList.size();
        }

        @NonNull
        @Override
        public WorkmanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkmanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.workman_item_container, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final WorkmanViewHolder workmanViewHolder, final int i) {

            // Each field is read through getAdapterPosition rather than the i argument. A name
            // that is null or only whitespace shows as N/A.
            if(workmanList.get(workmanViewHolder.getAdapterPosition()).getName() != null && !workmanList.get(workmanViewHolder.getAdapterPosition()).getName().trim().isEmpty())
                workmanViewHolder.textUsername.setText(workmanList.get(workmanViewHolder.getAdapterPosition()).getName());
            else
                workmanViewHolder.textUsername.setText("N/A");

            if(workmanList.get(workmanViewHolder.getAdapterPosition()).getLocation() != null && !workmanList.get(workmanViewHolder.getAdapterPosition()).getLocation().trim().isEmpty())
                workmanViewHolder.textLocation.setText(String.format("%s", workmanList.get(workmanViewHolder.getAdapterPosition()).getLocation()));
            else
                workmanViewHolder.textLocation.setText("N/A");

            // Joins category names with a comma and a space, with no separator before the first.
            // For example, categories Plumber and Painter give "Plumber, Painter", and an empty
            // list leaves the text empty.
            String categoryNames = "";
            for(int j = 0; j < workmanList.get(workmanViewHolder.getAdapterPosition()).getCategories().size(); j++)
                if(j == 0)
                    categoryNames = categoryNames.concat(workmanList.get(workmanViewHolder.getAdapterPosition()).getCategories().get(j).getName());
                else
                    categoryNames = categoryNames.concat(", ").concat(workmanList.get(workmanViewHolder.getAdapterPosition()).getCategories().get(j).getName());

            workmanViewHolder.textCategories.setText(categoryNames);

            // The image value is appended to a fixed media base URL. A failed download and a
            // missing or blank value both fall back to no_image, which also keeps a recycled row
            // from showing an earlier row's picture.
            if(workmanList.get(workmanViewHolder.getAdapterPosition()).getImage() != null && !workmanList.get(workmanViewHolder.getAdapterPosition()).getImage().trim().isEmpty())
                Picasso.get().load("http://media.example/assets/user/" + workmanList.get(workmanViewHolder.getAdapterPosition()).getImage()).into(workmanViewHolder.imageUser, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        workmanViewHolder.imageUser.setImageResource(R.drawable.no_image);
                    }
                });
            else
                workmanViewHolder.imageUser.setImageResource(R.drawable.no_image);

            // Status "1" selects the s_a string and any other non-blank value selects s_i; a null
            // or blank status hides the view. Visibility is set in both branches because holders
            // are reused across rows.
            if(workmanList.get(workmanViewHolder.getAdapterPosition()).getUserStatus() != null && !workmanList.get(workmanViewHolder.getAdapterPosition()).getUserStatus()
                    .trim().isEmpty()) {
                if(workmanList.get(workmanViewHolder.getAdapterPosition()).getUserStatus().equals("1"))
                    workmanViewHolder.textStatus.setText(getString(R.string.s_a));
                else
                    workmanViewHolder.textStatus.setText(getString(R.string.s_i));
                workmanViewHolder.textStatus.setVisibility(View.VISIBLE);
            }
            else
                workmanViewHolder.textStatus.setVisibility(View.GONE);

            // The listener reads the position when tapped, not when bound, so it targets the
            // workman currently shown in this holder.
            workmanViewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), WorkmanDetailActivity.class);
                    intent.putExtra("name", workmanList.get(workmanViewHolder.getAdapterPosition()).getName());
                    intent.putExtra("image", workmanList.get(workmanViewHolder.getAdapterPosition()).getImage());
                    intent.putExtra("location", workmanList.get(workmanViewHolder.getAdapterPosition()).getLocation());
                    intent.putExtra("mobile1", workmanList.get(workmanViewHolder.getAdapterPosition()).getMobile1());
                    intent.putExtra("mobile2", workmanList.get(workmanViewHolder.getAdapterPosition()).getMobile2());
                    intent.putExtra("email", workmanList.get(workmanViewHolder.getAdapterPosition()).getEmail());
                    intent.putExtra("address", workmanList.get(workmanViewHolder.getAdapterPosition()).getAddress());
                    intent.putExtra("state", workmanList.get(workmanViewHolder.getAdapterPosition()).getState());
                    intent.putExtra("city", workmanList.get(workmanViewHolder.getAdapterPosition()).getCity());
                    // Taken from this activity's own launching Intent. VolunteerDashboardActivity
                    // starts it with no extras, so on that path getStringExtra returns null.
                    intent.putExtra("category", getIntent().getStringExtra("categoryName"));
                    // Serialized to one JSON string with Gson, so the whole category list travels
                    // as a single string extra.
                    intent.putExtra("categories", new Gson().toJson(workmanList.get(workmanViewHolder.getAdapterPosition()).getCategories()));
                    startActivity(intent);
                }
            });
        }

        /**
         * Caches the row's child views once per inflated item, so binding does not repeat
         * findViewById.
         */
        class WorkmanViewHolder extends RecyclerView.ViewHolder {

            TextView textUsername, textLocation, textCategories, textStatus;
            RoundedImageView imageUser;
            LinearLayout layoutUser;

            WorkmanViewHolder(View itemView) {
                super(itemView);

                textUsername = itemView.findViewById(R.id.text_user_name);
                textLocation = itemView.findViewById(R.id.text_location);
                imageUser = itemView.findViewById(R.id.image_user);
                layoutUser = itemView.findViewById(R.id.layout_user);
                textCategories = itemView.findViewById(R.id.text_categories);
                textStatus = itemView.findViewById(R.id.text_status);
            }
        }
    }
}
