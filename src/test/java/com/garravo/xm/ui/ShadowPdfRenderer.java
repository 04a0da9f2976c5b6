/*
 * Replaces PdfRenderer under Robolectric. The constructor reads the whole file descriptor, refuses
 * data that lacks the "%PDF-" header, and records one width-and-height pair for each page object
 * it finds with a regex. getPageCount returns the number of recorded pairs. openPage builds a real
 * Page through reflection and hands its shadow the recorded size. Rendering and closing do
 * nothing. The sizes list is the only state: it is filled once in the constructor and read by
 * index afterwards.
 */
package com.garravo.xm.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's PDF engine: the host has no pdfium, so this reads a plain PDF's pages (their number
 * and MediaBox sizes) and renders them blank. A file that is not a PDF is refused as pdfium does.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * This matches "/Type /Page" followed by any character other than 's', which leaves out
     * "/Pages" tree nodes. A "/Page" at the very end of the text has no following character and is
     * not counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page[^s]");
    /**
     * The four MediaBox numbers are captured as \S+, so decimals and negative values pass through
     * to Double.parseDouble.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*]");

    @RealObject
    private PdfRenderer real;
    /**
     * Holds one {width, height} pair per page, in the order the page objects appear in the file.
     */
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.transferTo(bytes);
        }
        // ISO-8859-1 maps every byte to exactly one char, so binary streams decode without errors
        // and string offsets match byte offsets.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // The search starts at this page object, so it takes the first MediaBox found at or
            // after it.
            Matcher box = BOX.matcher(text.substring(page.start()));
            // Width is x2 minus x1 and height is y2 minus y1, truncated toward zero; [0 0 595.28
            // 841.89] gives 595 by 841. When no box follows, the size is 612 by 792.
            sizes.add(box.find() ? new int[]{(int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                    (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))} : new int[]{612, 792});
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls Page's hidden (PdfRenderer, int) constructor, shadowed below as a no-op. An index
        // past the recorded pages makes sizes.get throw IndexOutOfBoundsException.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real),
                ReflectionHelpers.ClassParameter.from(int.class, index));
        ((ShadowPage) Shadow.extract(page)).size = sizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** A page: its size in points; rendering leaves the bitmap as it is. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Set by openPage right after construction; getWidth and getHeight read it and would throw
         * NullPointerException before that.
         */
        int[] size;

        /**
         * Does nothing, so no native page is opened.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Leaves the destination bitmap untouched, whatever clip, matrix or mode is passed.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
