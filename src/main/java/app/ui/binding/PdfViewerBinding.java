/*
 * Collects the loading view, the PDFView and the page-number TextView of a RelativeLayout-rooted
 * screen. bind checks them in that order and stops at the first absent one. The error therefore
 * names only the earliest missing id, even if later ones are missing too.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class PdfViewerBinding {
    public final CustomListLoadingView loadingView;

    public final PDFView pdfView;

    public final TextView pageText;

    public PdfViewerBinding(RelativeLayout rootView, CustomListLoadingView loadingView,
            PDFView pdfView, TextView pageText) {
        this.loadingView = loadingView;
        this.pdfView = pdfView;
        this.pageText = pageText;
    }

    public static PdfViewerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.loadingView;
            CustomListLoadingView loadingView = (CustomListLoadingView) rootView.findViewById(id);
            if (loadingView != null) {
                id = R.id.pdfView;
                // findViewById searches the whole subtree of rootView, so the PDFView may sit at
                // any depth. A view with this id but a different class makes the cast throw
                // ClassCastException.
                PDFView pdfView = (PDFView) rootView.findViewById(id);
                if (pdfView != null) {
                    id = R.id.pageNumText;
                    TextView pageText = (TextView) rootView.findViewById(id);
                    if (pageText != null) {
                        return new PdfViewerBinding((RelativeLayout) rootView, loadingView, pdfView, pageText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
