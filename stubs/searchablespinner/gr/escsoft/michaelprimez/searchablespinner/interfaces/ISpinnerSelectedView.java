// Stand-in for gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView (the
// SearchableSpinner library is not served): the adapter gives the view shown for "nothing picked"
// and for a picked position; getSelectedView is how the spinner reports a pick to the adapter.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface ISpinnerSelectedView {
    View getNoSelectionView();

    View getSelectedView(int position);
}
