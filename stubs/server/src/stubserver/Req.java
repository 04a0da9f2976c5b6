/*
 * Stand-in for the app's API server: one request with its form fields (query string,
 * application/x-www-form-urlencoded or multipart/form-data) and uploaded files.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    /** HTTP method, e.g. "POST". */
    public final String method;
    /** Route: the path after the API base, e.g. "login/loginByPwd". */
    public final String path;
    /** Raw request body. */
    public final byte[] body;
    /** Host header ("127.0.0.1:8080"), may be null. */
    final String host;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    /** Every file part in the order sent (several may share a field name, e.g. "imgs"). */
    private final List<Upload> uploads = new ArrayList<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = ex.getRequestBody().readAllBytes();
        this.host = ex.getRequestHeaders().getFirst("Host");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(type);
        } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** Form field, null when absent. */
    public String p(String name) {
        return params.get(name);
    }

    /** Form field as int; dflt when absent or not a number. */
    public int i(String name, int dflt) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Uploaded file of that form field, null when absent. */
    public Upload file(String name) {
        return files.get(name);
    }

    /** Every uploaded file of that form field, in the order sent; empty when none. */
    public List<Upload> files(String name) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.name.equals(name)) {
                out.add(u);
            }
        }
        return out;
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Splits the body at "--boundary" lines; each part has headers, a blank line and its content. */
    private void parseMultipart(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String name = null;
                String filename = null;
                String type = null;
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = NAME.matcher(line);
                        name = n.find() ? n.group(1) : null;
                        Matcher f = FILENAME.matcher(line);
                        filename = f.find() ? f.group(1) : null;
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                if (name != null && filename != null) {
                    files.put(name, new Upload(name, filename, content, type));
                    uploads.add(files.get(name));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
