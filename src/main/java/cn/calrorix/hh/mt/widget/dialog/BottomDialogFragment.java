package cn.calrorix.hh.mt.widget.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/** A room panel that comes up from the bottom of the screen, as wide as the screen. */
public class BottomDialogFragment extends DialogFragment {

    /** The panel's height: as its content needs unless a panel gives its own. */
    protected int windowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight());
    }
}
