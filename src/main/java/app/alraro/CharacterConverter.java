/*
 * Retrofit converter that reads a whole response body as text and returns its one character, with
 * a single shared instance for reuse.
 */
package app.alraro;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class CharacterConverter implements Converter<ResponseBody, Character> {
    static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        if (body.length() == 1) {
            return Character.valueOf(body.charAt(0));
        }
        // Empty and longer bodies both fail here; for example, "ab" reports length 2.
        throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
}
