package unnamed; // SKELETON
public class ProgressDialogFragment extends android.support.v4.app.DialogFragment {}
