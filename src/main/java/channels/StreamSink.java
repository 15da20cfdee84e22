package channels;

/** An event stream to the host; handed in by the host. */
public interface StreamSink {
    void success(Object event);

    void error(String code, String message, Object details);
} /* StreamSink */
