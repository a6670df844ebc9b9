package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import in.midezo.android.R;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.HsnSuggestionsResponseDto;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.rx.TextChangeObservable;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.adapter.HeaderAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

/**
 * Picks the HSN code of a product for ItemDetailsActivity. With nothing typed it lists the HSN
 * list from the server, and as the user types it lists the codes and products matching the text.
 * A tapped row goes back as "hsn_item" with RESULT_OK, carrying the order from "hsn_item_order"
 * (-1, a new product, when the extra is missing). "Add new" submits the typed product name to the
 * server, which answers with a message.
 */
public class AddHSNActivity extends SearchRVActivity<ItemDetailDto> {

    private HeaderAdapter<ItemDetailDto> adapter;
    private int order;
    /**
     * The running list request; a newer one replaces it, so only the latest answer is shown.
     */
    @Nullable
    private Disposable listRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getIntent().getIntExtra("hsn_item_order", -1);

        adapter = new HeaderAdapter<>(this);
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        suggestionRecyclerView.setAdapter(adapter);

        addDisposable(new TextChangeObservable(codeInput).subscribe(text -> loadSuggestions(text.trim())));
        addNewText.setOnClickListener(v -> submitHsn(codeInput.getText().toString().trim()));

        loadSuggestions("");
    }

    /**
     * An empty query asks for the HSN list, shown with the recent icon; any other text searches.
     */
    private void loadSuggestions(String query) {
        if (listRequest != null) {
            listRequest.dispose();
        }
        final boolean recent = query.isEmpty();
        Single<Response<HsnSuggestionsResponseDto>> request = recent ? warehouseApi.getHsnList() : warehouseApi.searchHsn(query);
        listRequest = dataRefreshHelper.singleResponse(this, request)
                .subscribe(response -> showSuggestions(response.getProductCodesDtoList(), recent),
                        e -> errorHandler.handleError(this, e));
        addDisposable(listRequest);
    }

    private void showSuggestions(@Nullable List<ItemDetailDto> items, boolean recent) {
        adapter.setItems(items, recent);
    }

    private void submitHsn(String name) {
        addDisposable(dataRefreshHelper.singleResponse(this, warehouseApi.submitHsn(name))
                .subscribe(this::onHsnSubmitted, this::onSubmitError));
    }

    private void onHsnSubmitted(BaseResponseDto response) {
        if (AppUtils.isValidString(response.getMessage())) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An error about the new product's name is shown on the input.
     */
    private void onSubmitError(Throwable e) {
        if (e instanceof DisplayableErrorException) {
            for (ValidationError error : ((DisplayableErrorException) e).getValidationErrors()) {
                if (error.getVariable() == ValidationError.ValidationErrorType.ADD_HSN) {
                    codeInput.setError(error.getMessage());
                }
            }
        }
        errorHandler.handleError(this, e);
    }

    @Override
    public void onHeaderClick(ItemDetailDto item) {
        item.setOrder(order);
        Intent result = new Intent();
        result.putExtra("hsn_item", item);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    @Nullable
    protected String getToolbarTitle() {
        return getString(R.string.hsn_item_en);
    }
}
