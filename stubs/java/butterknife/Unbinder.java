// Stand-in for the ButterKnife 8.x runtime type butterknife.Unbinder (the runtime AAR is not in the
// build): what ButterKnife.bind returns and what the checked-in X_ViewBinding classes implement.
package butterknife;

public interface Unbinder {
    void unbind();

    /** Returned when nothing was bound; unbinding it does nothing. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
