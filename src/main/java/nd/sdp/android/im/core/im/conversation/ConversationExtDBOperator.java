/*
 * Persists conversation extension values in a SQLite table keyed by conversation id and extension
 * key, so each pair holds at most one value. saveOrUpdate replaces any row that has the same pair,
 * delete and deleteList remove rows by the pair, and getList reads back every row of one
 * conversation as ConversationExt objects with the id filled in from the argument.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;

/**
 * The store of conversation extension values: one row per conversation and key, holding the
 * value's JSON, in the application's database.
 */
public class ConversationExtDBOperator extends SQLiteOpenHelper {
    private static final String TABLE = "conversation_ext";
    /**
     * The placeholders take the conversation id first and then the key, the order in which delete
     * passes them.
     */
    private static final String WHERE = "conversation_id=? AND ext_key=?";

    /**
     * The helper does not open the database here; that happens on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public ConversationExtDBOperator() {
        super(AppFactory.instance().getIApfApplication().getApplicationContext(), "im_conversation_ext.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key is what lets CONFLICT_REPLACE in saveOrUpdate overwrite a row
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (conversation_id TEXT NOT NULL, ext_key TEXT NOT NULL, value TEXT,"
                + " PRIMARY KEY (conversation_id, ext_key))");
    }

    /**
     * At version 1 this is not called; raising the version in the constructor would reach this
     * method with the table left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveOrUpdate(ConversationExt ext) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", ext.getConversationId());
        values.put("ext_key", ext.getKey());
        values.put("value", ext.getValue());
        // Saving the same conversation and key twice leaves one row holding the latest value; a
        // null id or key breaks the NOT NULL rule and the insert fails.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(ConversationExt ext) {
        getWritableDatabase().delete(TABLE, WHERE, new String[]{ext.getConversationId(), ext.getKey()});
    }

    public void deleteList(List<ConversationExt> exts) {
        SQLiteDatabase db = getWritableDatabase();
        // delete fetches the writable database again and gets back the same open instance, so
        // every delete runs inside this transaction; either they all commit or none of them do.
        db.beginTransaction();
        try {
            for (ConversationExt ext : exts) {
                delete(ext);
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if a delete
            // threw, it rolls back.
            db.endTransaction();
        }
    }

    /** The stored rows of one conversation, to be restored into its manager with addExt. */
    public List<ConversationExt> getList(String conversationId) {
        List<ConversationExt> list = new ArrayList<>();
        // Only the key and value are selected, because the id is already known; a conversation
        // with no rows gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"ext_key", "value"},
                "conversation_id=?", new String[]{conversationId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ConversationExt ext = new ConversationExt();
                ext.setConversationIdAndKey(conversationId, cursor.getString(0));
                ext.setValue(cursor.getString(1));
                list.add(ext);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
