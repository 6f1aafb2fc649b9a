package app.location;

// Implemented by ToastErrorCallback; callers cast to it to report an error.
public interface LocationFailureCallback {
}
