// Stand-in for the app's backend server, which can't be had here: makes the files it serves, a
// one-page PDF of a bill and a PNG code picture for the bill's qrcodeUrl, in plain Java.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Documents {
    private Documents() {
    }

    /** A valid one-page PDF (A4, Helvetica 11 pt) holding the lines; non-ASCII characters become '?'. */
    static byte[] pdf(List<String> lines) {
        StringBuilder c = new StringBuilder("BT\n/F1 11 Tf\n16 TL\n50 800 Td\n");
        int shown = 0;
        for (String line : lines) {
            if (++shown > 48) {
                c.append("(...) Tj T*\n");
                break;
            }
            c.append('(').append(escape(line)).append(") Tj T*\n");
        }
        c.append("ET\n");
        String content = c.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '\\' || ch == '(' || ch == ')') out.append('\\').append(ch);
            else out.append(ch >= 32 && ch < 127 ? ch : '?');
        }
        return out.toString();
    }

    /**
     * A greyscale PNG that looks like a QR code: 25x25 modules with the three corner finder
     * squares, the other modules taken from SHA-256 of the text. It is a picture only; no reader
     * decodes it.
     */
    static byte[] codeImage(String text) {
        // Only the three finder squares with their light borders follow the QR layout here. A real
        // 25x25 (version 2) QR code also has timing lines, an alignment square, format bits and
        // error-correction coding, and this grid has none of them.
        int n = 25, quiet = 4, scale = 6, size = (n + 2 * quiet) * scale;
        byte[] bits = sha256(text);
        boolean[][] dark = new boolean[n][n];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                Boolean finder = finder(x, y, n);
                int k = y * n + x;
                dark[y][x] = finder != null ? finder : ((bits[(k / 8) % bits.length] >> (k % 8)) & 1) == 1;
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int py = 0; py < size; py++) {
            raw.write(0); // filter: none
            for (int px = 0; px < size; px++) {
                int mx = px / scale - quiet, my = py / scale - quiet;
                boolean on = mx >= 0 && my >= 0 && mx < n && my < n && dark[my][mx];
                raw.write(on ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit greyscale
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dark or light for a module in a corner finder square (with its light border), else null. */
    private static Boolean finder(int x, int y, int n) {
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            int rx = x - c[0], ry = y - c[1];
            if (rx >= -1 && rx <= 7 && ry >= -1 && ry <= 7) {
                if (rx < 0 || ry < 0 || rx == 7 || ry == 7) return false;
                return rx == 0 || rx == 6 || ry == 0 || ry == 6 || (rx >= 2 && rx <= 4 && ry >= 2 && ry <= 4);
            }
        }
        return null;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
