// Stand-in for gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner (not served): a
// collapsed field showing the picked item; a tap opens a search box over the adapter's list, typing
// filters it (Filterable adapters), and picking a row reports the position to the adapter's
// ISpinnerSelectedView.getSelectedView, whose view then shows in the field.
package gr.escsoft.michaelprimez.searchablespinner;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

public class SearchableSpinner extends LinearLayout {
    private final FrameLayout selectedContainer;
    private final LinearLayout searchPanel;
    private final EditText searchText;
    private final ListView listView;
    private ListAdapter adapter;

    public SearchableSpinner(Context context) {
        this(context, null);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        selectedContainer = new FrameLayout(context);
        selectedContainer.setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
        addView(selectedContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchPanel = new LinearLayout(context);
        searchPanel.setOrientation(VERTICAL);
        searchPanel.setVisibility(GONE);
        searchText = new EditText(context);
        searchText.setHint("Search");
        listView = new ListView(context);
        searchPanel.addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchPanel.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density)));
        addView(searchPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        selectedContainer.setOnClickListener(v -> searchPanel.setVisibility(searchPanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedItem(position);
            searchPanel.setVisibility(GONE);
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (adapter instanceof Filterable) ((Filterable) adapter).getFilter().filter(s.toString());
            }
        });
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        showInField(adapter instanceof ISpinnerSelectedView ? ((ISpinnerSelectedView) adapter).getNoSelectionView() : null);
    }

    /** Picks the item at position (-1 for none) and reports it to the adapter. */
    public void setSelectedItem(int position) {
        if (adapter instanceof ISpinnerSelectedView) {
            showInField(((ISpinnerSelectedView) adapter).getSelectedView(position));
        }
    }

    private void showInField(View view) {
        selectedContainer.removeAllViews();
        if (view != null) selectedContainer.addView(view);
    }
}
