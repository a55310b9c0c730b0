/*
 * Reads a chunked byte stream in which every chunk is a CRLF, a hexadecimal size line ending in
 * CRLF, then that many payload bytes, and a size of zero ends the stream. pipe copies all payloads
 * to an output stream and then closes the input. readObject instead decodes one chunk per call as
 * UTF-8 text into an object through HttpDataWraper and records its size in lastChunkLength, so
 * callers loop until null comes back or isEOF turns true.
 */
package com.adventnet.wms.common.pex.io;

import com.adventnet.wms.common.HttpDataWraper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * <code>Transfer-Encoding: x-pexpjson</code>.
 */

public class ProgressiveJSONInputStream {

    private static Logger logger = Logger.getLogger(ProgressiveJSONInputStream.class.getName());

    private InputStream is;
    /**
     * Size of the most recent chunk read by readObject; it starts at 0, so isEOF is already true
     * before the first read.
     */
    private int lastChunkLength = 0;

    public ProgressiveJSONInputStream(InputStream is) {
        this.is = is;
    }

    /**
     * Copies the payload of every chunk to the given stream until the
     * terminating chunk, then closes the input
     */
    public void pipe(OutputStream os) throws IOException {
        try {
            int chunk;
            // The zero-size terminator, or a negative size such as "-1", ends the loop; chunk
            // boundaries are not kept in the output.
            while ((chunk = readChunkSize()) > 0) {

                byte[] data = readChunkData(chunk);

                os.write(data, 0, data.length);
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("PJIS : Unable to pipe stream");
        } finally {
            close();
        }
    }

    /**
     * Reads a single JSON object at every call and returns
     */
    public Object readObject() throws IOException {
        try {
            int chunk = readChunkSize();

            // Stored before the size check so that the terminator leaves lastChunkLength at 0 and
            // isEOF true.
            lastChunkLength = chunk;

            if (chunk <= 0) return null;

            byte[] data = readChunkData(chunk);

            return HttpDataWraper.getObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("PJIS : Unable to read object");
        }
    }

    public boolean isEOF() {
        return lastChunkLength <= 0;
    }

    public int getLastChunkLength() {
        return lastChunkLength;
    }

    public void close() {
        // Setting is to null makes a second close a no-op; errors from closing are ignored, and
        // later reads fail with IOException.
        try {
            if (is != null) {
                is.close();
                is = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Reads the payload of the current chunk, growing the buffer only as
     * data actually arrives
     */
    private byte[] readChunkData(int chunk) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The buffer is capped at 8192 bytes, so a 20000-byte chunk is read in at most 8192, 8192
        // and 3616 byte steps, or in more steps when read returns fewer bytes.
        byte[] buff = new byte[Math.min(chunk, 8192)];

        int off = 0, buff_len = 0;

        // FIXME: The timeout and exception hadling needs to be more
        // robust
        while (off < chunk) {
            buff_len = is.read(buff, 0, Math.min(buff.length, chunk - off));
            if (buff_len < 0) break;
            data.write(buff, 0, buff_len);
            off += buff_len;
        }

        if (off < chunk) throw new IOException("Unable to read full chunk " + "off/len = (" + off + " / " + chunk + " )");

        return data.toByteArray();
    }

    /**
     * Reads the Int value of the current chunk and returns the size
     */
    private int readChunkSize() throws IOException {
        // Check CR
        int cr = is.read();
        // Every size line must be preceded by CRLF, which ProgressiveJSONOutputStream writes ahead
        // of each size and ahead of the terminator.
        int lf = is.read();
        if (cr != '\r' || lf != '\n') throw new IOException("Unable to read CRLF @ behining : " + cr + "/" + lf);

        // Read next line
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // State 0 collects bytes until CR, state 1 requires the following LF, state 2 copies
        // quoted text so that a CR inside quotes does not end the line, and -1 stops the loop.
        int state = 0;
        while (state != -1) {
        int b = is.read();
        if (b == -1) throw new IOException("Chunked stream ended unexpectedly");
        switch (state) {
        case 0:
            switch (b) {
                case '\r':
                    state = 1;
                    continue;

                case '\"':
                    // Falls through so that the opening quote itself is also written.
                    state = 2;

                default:
                    baos.write(b);
            }
            break;

        case 1:
            if (b == '\n') {
                state = -1;
            } else {
                // this was not CRLF
                throw new IOException("Newline character not proper in chunk size");
            }
            break;

            // Inside Quote
        case 2:
            switch (b) {
                case '\"':
                    state = 0;
                    baos.write(b);
                    break;

                case '\\':
                    // Inside quotes a backslash is dropped and the byte after it is written as is.
                    b = is.read();
                    baos.write(b);
                    break;

                default:
                    baos.write(b);
            }
            break;

        default:
            throw new IOException("Unable to read chunk size");
        }
        }

        // parse data
        String dataString = new String(baos.toByteArray(), "UTF-8");
        int separator = dataString.indexOf(';');
        // Only the text before the first ';' is parsed, so a line "1a;x" gives 26; with no ';' the
        // whole line is trimmed and parsed.
        dataString = (separator > 0) ? dataString.substring(0, separator).trim() : dataString.trim();

        try {
            return Integer.parseInt(dataString, 16);
        } catch (NumberFormatException e) {
            throw new IOException("Invalid chunk size: " + dataString);
        }
    }
}
