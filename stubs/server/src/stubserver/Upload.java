/*
 * Stand-in for the app's API server: one uploaded file of a multipart/form-data request.
 */
package stubserver;

/** A file part: form field name, file name as sent, content and its Content-Type. */
public class Upload {
    public final String name;
    public final String filename;
    public final byte[] bytes;
    public final String contentType;

    public Upload(String name, String filename, byte[] bytes, String contentType) {
        this.name = name;
        this.filename = filename;
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
