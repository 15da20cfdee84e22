package presenter;

/** Hears a presenter's menu. */
public interface PresenterListener {
} /* PresenterListener */
