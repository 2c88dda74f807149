// Stand-in for the Google Drive v2 client: keeps each account's Drive in <files dir>/drive/<account>/
// as <id>.json metadata, <id>.data content and <id>.perms permission list.
package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.json.JsonFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Drive {
    /** One query clause: title or mimeType, = or !=, a quoted value with \' and \\ escapes. */
    private static final Pattern CLAUSE = Pattern.compile(
            " *(title|mimeType) *(!?=) *'((?:[^'\\\\]|\\\\.)*)' *(?:and +(?=\\S)|$)");

    private final JsonFactory json;
    private final GoogleAccountCredential credential;

    Drive(JsonFactory json, GoogleAccountCredential credential) {
        this.json = json;
        this.credential = credential;
    }

    public interface Request<T> {
        T execute() throws IOException;
    }

    public class Files {
        public ListRequest list() {
            return new ListRequest();
        }

        public Request<FileItem> insert(FileItem item) {
            return insert(item, null);
        }

        public Request<FileItem> insert(FileItem item, AbstractInputStreamContent content) {
            return () -> add(root(), item, content);
        }
    }

    public class Permissions {
        public Request<DrivePermission> insert(String fileId, DrivePermission permission) {
            return () -> share(root(), fileId, permission);
        }
    }

    public class ListRequest {
        private String query = "";

        public ListRequest setQuery(String query) {
            this.query = query == null ? "" : query;
            return this;
        }

        public ItemList execute() throws IOException {
            return find(root(), query);
        }
    }

    public Files files() {
        return new Files();
    }

    public Permissions permissions() {
        return new Permissions();
    }

    /** The chosen account's folder; without an account, the user is asked to choose one. */
    private File root() throws IOException {
        String account = credential.getSelectedAccountName();
        if (account == null || account.isEmpty()) {
            throw new UserRecoverableAuthIOException("No account chosen", credential.newChooseAccountIntent());
        }
        File root = new File(new File(credential.getContext().getFilesDir(), "drive"),
                account.replaceAll("[^\\w@.-]|^\\.", "_"));
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Cannot create " + root);
        }
        return root;
    }

    private ItemList find(File root, String query) throws IOException {
        List<String[]> clauses = new ArrayList<String[]>();
        Matcher m = CLAUSE.matcher(query);
        // Only and-joined title or mimeType clauses are parsed; other Drive query terms, such as
        // contains, or, not, trashed or 'in parents', which the real service accepts, fail with an
        // IOException.
        for (int i = 0; i < query.length(); i = m.end()) {
            if (!m.region(i, query.length()).lookingAt()) {
                throw new IOException("Unsupported query: " + query);
            }
            clauses.add(new String[] {m.group(1), m.group(2), m.group(3).replaceAll("\\\\(.)", "$1")});
        }
        List<FileItem> items = new ArrayList<FileItem>();
        File[] files = root.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            boolean match = f.getName().endsWith(".json");
            FileItem item = match ? read(f) : null;
            for (int k = 0; match && k < clauses.size(); k++) {
                String[] c = clauses.get(k);
                match = c[2].equals(item.get(c[0])) == c[1].equals("=");
            }
            if (match) {
                items.add(item);
            }
        }
        // All matches come back in one list with no nextPageToken, unlike the paged real listing.
        ItemList list = new ItemList();
        list.set("items", items);
        return list;
    }

    /** Without content, the item is a folder when its mimeType is the Drive folder type. */
    private FileItem add(File root, FileItem item, AbstractInputStreamContent content) throws IOException {
        // Only id and, for an upload without one, mimeType are filled in; the real service also
        // sets fields such as createdDate, fileSize and downloadUrl.
        FileItem created = item.clone();
        String id = UUID.randomUUID().toString().replace("-", "");
        created.set("id", id);
        if (content != null) {
            if (created.get("mimeType") == null) {
                created.set("mimeType", content.getType());
            }
            try (OutputStream out = new FileOutputStream(new File(root, id + ".data"))) {
                content.writeTo(out);
            }
        }
        // Parents are stored but not applied: every item sits in one flat folder per account, and
        // find sees all of them.
        write(new File(root, id + ".json"), created);
        return created;
    }

    private DrivePermission share(File root, String fileId, DrivePermission permission) throws IOException {
        if (meta(root, fileId) == null) {
            throw new IOException("File not found: " + fileId);
        }
        File file = new File(root, fileId + ".perms");
        List<DrivePermission> list = new ArrayList<DrivePermission>();
        if (file.isFile()) {
            json.createJsonParser(new FileInputStream(file)).parseArrayAndClose(list, DrivePermission.class);
        }
        // The added permission gets no id and no notification e-mail goes out, unlike the real
        // insert.
        DrivePermission added = permission.clone();
        list.add(added);
        write(file, list);
        return added;
    }

    /** The metadata file of an existing item, or null. */
    private static File meta(File root, String id) {
        File f = new File(root, id + ".json");
        return id != null && id.matches("[0-9a-f]+") && f.isFile() ? f : null;
    }

    private FileItem read(File file) throws IOException {
        return json.createJsonParser(new FileInputStream(file)).parseAndClose(FileItem.class);
    }

    private void write(File file, Object value) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.toByteArray(value));
        }
    }
}
