/*
 * Wraps another SpinnerAdapter and puts an extra header row at position 0, so the spinner can show
 * a prompt while no real item is chosen. Every other position is shifted down by one and passed to
 * the wrapped adapter, and data-set observers are registered on the wrapped adapter so its changes
 * reach the spinner. The header view is inflated once in the constructor and kept, and
 * setHeaderText changes its text in place.
 */
package com.fenvoza.drugexam.app.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.fenvoza.drugexam.app.R;

public class NoSelectSpinnerAdapter implements ListAdapter,SpinnerAdapter
{
	protected static final int TYPE_HEADER = 1;
	
	protected SpinnerAdapter wrappedAdapter;
	protected View headerView;
	protected LayoutInflater inflater;
	protected int headerLayoutRes;
	protected Context context;
	protected int dropDownLayoutRes;
	protected TextView headerTextView;
	
	public NoSelectSpinnerAdapter(SpinnerAdapter wrapped, int headerLayoutRes, Context context)
	{
		// -1 means no drop-down header layout, which getDropDownView answers with an empty View.
		this(wrapped, headerLayoutRes, -1, context);
	}
	
	public NoSelectSpinnerAdapter(SpinnerAdapter wrapped, int headerLayoutRes,int dropDownLayoutRes, Context context)
	{
		wrappedAdapter  = wrapped;
		this.context = context;
		this.headerLayoutRes = headerLayoutRes;
		this.dropDownLayoutRes = dropDownLayoutRes;
		inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(headerLayoutRes, null);
		headerTextView = (TextView)headerView.findViewById(R.id.item_noselect_spinner_tv);
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		return (position == 0)
				? getHeaderView(parent)
				: wrappedAdapter.getView(position - 1, null, parent);
	}
	
	protected View getHeaderView(ViewGroup parent) {
		return headerView;
	}
	
	public void setHeaderText(String text){
		headerTextView.setText(text);
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		return position==0
				? (dropDownLayoutRes == -1
						? new View(context)
						: getDropDownHeaderView(parent))
				: wrappedAdapter.getDropDownView(position-1, null, parent);
	}
	
	
	protected View getDropDownHeaderView(ViewGroup parent) {
		return inflater.inflate(dropDownLayoutRes, parent, false);
	}
	
	public int getCount() {
		int count = wrappedAdapter.getCount();
		// An empty wrapped adapter gives 0 rows, so no lone header is shown; three wrapped items
		// give four rows.
		return (count == 0) ? count : count + 1;
	}
	
	
	public Object getItem(int position) {
		return (position == 0) ? null : wrappedAdapter.getItem(position - 1);
	}
	
	public int getItemViewType(int position) {
		// One type for every row: a Spinner refuses adapters with more (Android 5 on), and getView
		// never reuses a convertView.
		return 0;
	}
	
	public int getViewTypeCount() {
		return 1;
	}
	
	
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position - 1);
	}
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}
	
	public void registerDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.registerDataSetObserver(observer);
	}
	
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}
	
	
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	public boolean isEnabled(int position) {
		// Position 0, the header, cannot be picked from the list; all others can.
		return (position != 0);
	}
}
