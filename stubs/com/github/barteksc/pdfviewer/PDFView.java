/*
 * Stand-in for the PDF viewer view, whose served build renders through the native pdfium library,
 * which can't load on this JVM. A plain view that layouts inflate: load() reads the stream through
 * and keeps the document's bytes (a null stream keeps none). It draws nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The bytes of the document last loaded, or null when none was. Only the stand-in has this. */
    public byte[] getDocument() {
        return document;
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Reads synchronously on the caller's thread, whereas the real library decodes the
         * document in the background.
         */
        public void load() {
            document = null;
            if (stream == null) {
                return;
            }
            try (InputStream in = stream) {
                document = in.readAllBytes();
            } catch (IOException e) {
                document = null;
            }
        }
    }
}
