/*
 * Builds a multipart/form-data body by hand and sends it by POST. The connection and its output
 * stream are fields shared by every part method, so connectForMultipart has to run before any part
 * and finishMultipart after the last one. Each part opens with the boundary line and ends with
 * CRLF, and the closing boundary adds a trailing "--". getResponse then checks the status, reads
 * the body, caches it as text and disconnects.
 */
package com.teltano.family.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A multipart/form-data POST over HttpURLConnection: connectForMultipart, the parts, then
 * finishMultipart; getResponse gives the server's answer (read once, then kept).
 */
public class HTTPClient {

    private static final String CRLF = "\r\n";

    private final String url;
    /**
     * The server splits the body on this text, so it must not occur inside any part; the timestamp
     * makes that unlikely.
     */
    private final String boundary = "----HTTPClient" + System.currentTimeMillis();
    private HttpURLConnection connection;
    private OutputStream out;
    private String response;

    public HTTPClient(String url) {
        this.url = url;
    }

    public void connectForMultipart() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.connect();
        // Opening the stream here means each later part is written straight into the request body.
        out = connection.getOutputStream();
    }

    public void addFormPart(String paramName, String value) throws IOException {
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + paramName + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + value + CRLF);
    }

    public void addFilePart(String paramName, String fileName, byte[] data) throws IOException {
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF
                + "Content-Transfer-Encoding: binary" + CRLF + CRLF);
        // File bytes go out as they are, between the text header and the closing CRLF.
        out.write(data);
        write(CRLF);
    }

    public void finishMultipart() throws IOException {
        write("--" + boundary + "--" + CRLF);
        // Closing the stream ends the body, so no part can be added afterwards.
        out.close();
    }

    /**
     * The body of the answer; an HTTP error status throws.
     */
    public String getResponse() throws IOException {
        // Later calls return the cached text without touching the connection, which the first call
        // disconnected.
        if (response == null) {
            int status = connection.getResponseCode();
            // Any status of 400 or above disconnects and throws, so no body is read or cached.
            if (status >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                response = buffer.toString("UTF-8");
            }
            connection.disconnect();
        }
        return response;
    }

    private void write(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
