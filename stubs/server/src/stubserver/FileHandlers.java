// Stand-in for the app's servers: serves the seed's files (e-card images, benefit summaries,
// personal documents) under /files/<key>/<name>, the URLs the other replies hand out.
package stubserver;

final class FileHandlers {
    private final Store store;

    FileHandlers(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.routePrefix("files/", this::file);
    }

    private Http.Reply file(Http.Request request) {
        String rest = request.path.substring("files/".length());
        int slash = rest.indexOf('/');
        String key = slash < 0 ? rest : rest.substring(0, slash);
        Seed.FileBlob blob = store.file(key);
        if (blob == null) {
            return Http.Reply.notFound(request.path);
        }
        String mime = blob.mime == null || blob.mime.isEmpty() ? "application/octet-stream" : blob.mime;
        Http.Reply reply = Http.Reply.bytes(mime, Store.decodeBase64(blob.base64));
        if (mime.equals("application/pdf")) {
            reply.header("Content-Disposition", "attachment; filename=\"" + blob.name + "\"");
        }
        return reply;
    }
}
