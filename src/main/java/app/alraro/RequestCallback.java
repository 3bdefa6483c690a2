package app.alraro;

/**
 * An ApiCallback whose onSuccess gets every reply the server gives, whatever its head's code; the
 * caller reads the code itself. onFail is left for a failed request.
 */
public abstract class RequestCallback extends ApiCallback {
}
