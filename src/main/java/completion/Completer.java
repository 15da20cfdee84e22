package completion;

import java.util.concurrent.CompletableFuture;

/** Completes once with a value. */
public class Completer extends CompletableFuture<Object> {
} /* Completer */
