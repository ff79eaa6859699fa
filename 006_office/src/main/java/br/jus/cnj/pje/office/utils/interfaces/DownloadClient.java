/*
 * Callbacks receiving a download's start maximum, progress against that maximum, and end.
 */
package br.jus.cnj.pje.office.utils.interfaces;

public interface DownloadClient {
    void onStartDownload(int max);
    void onDownloadStatus(int progress, int max);
    void onEndDownload();
}
