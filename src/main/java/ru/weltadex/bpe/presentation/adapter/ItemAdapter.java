/*
 * Shows KeyValuePair items as rows of the view_item layout, each bound through an ItemViewModel.
 * The diff callback treats two pairs as the same row when their keys match, and as unchanged only
 * when the pairs are equal. So a changed value counts as a content change of an existing row, not
 * a new row.
 */
package ru.weltadex.bpe.presentation.adapter;

import android.text.TextUtils;

import com.weltadex.databinding.adapter.DiffListAdapter;
import com.weltadex.databinding.adapter.MappedListAdapter;

import ru.weltadex.bpe.model.KeyValuePair;
import ru.weltadex.bpe.presentation.R;
import ru.weltadex.bpe.presentation.viewmodel.ItemViewModel;

public class ItemAdapter extends MappedListAdapter<KeyValuePair, ItemViewModel> {
	public ItemAdapter() {
		super(new DiffListAdapter.ItemCallback<KeyValuePair>() {
			@Override
			public boolean areItemsTheSame(KeyValuePair oldItem, KeyValuePair newItem) {
				// TextUtils.equals treats two null keys as equal.
				return TextUtils.equals(
						oldItem.getKey(),
						newItem.getKey()
				);
			}

			@Override
			public boolean areContentsTheSame(KeyValuePair oldItem, KeyValuePair newItem) {
				return oldItem.equals(newItem);
			}
		}, R.layout.view_item);
	}

	@Override
	protected void bindItem(KeyValuePair item, ItemViewModel viewModel, int position) {
		// Runs for each bound position, handing that row's pair to its view model.
		viewModel.setItem(item);
	}
}
