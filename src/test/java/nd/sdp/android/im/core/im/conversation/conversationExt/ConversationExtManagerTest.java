/*
 * Tests ConversationExtManager through DraftExt.open, which builds a manager for a conversation id
 * and adds the rows stored for it earlier, so a second open shows what was persisted. Pinned is a
 * second extension kind that is not flagged for deletion when its conversation is removed, letting
 * one test check that removal deletes only flagged kinds. Each test uses its own conversation id,
 * which keeps its stored rows apart from those of other tests. The observer test swaps in a test
 * io scheduler to hold notices back and checks what each one carried.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pair;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ConversationExtManagerTest {
    /** An extension that stays when its conversation is removed. */
    public static class Pinned extends AbstractConversationExt {
        static {
            // Runs when Pinned is first initialized, which is at the first new Pinned(), before
            // any of them is saved.
            ConversationExtFactory.INSTANCE.register(Pinned.class);
        }

        public long time;
        /**
         * Gson skips transient fields, so this count is never stored and a reloaded Pinned starts
         * at 0.
         */
        transient int updates;

        public String getKey() {
            return "pinned";
        }

        public boolean isValid() {
            // A time of 0 or less makes the value invalid.
            return time > 0;
        }

        public void fromJson(String json) {
            // Copies only time from the parsed object; the update count stays as it was.
            time = new Gson().fromJson(json, Pinned.class).time;
        }

        public void doAfterUpdate() {
            updates++;
        }
    }

    private static DraftExt draft(String text) {
        DraftExt draft = new DraftExt();
        draft.text = text;
        return draft;
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyConversationIdIsRefused() {
        new ConversationExtManager("");
    }

    @Test
    public void savedValueIsReadBackByANewManager() {
        ConversationExtManager manager = DraftExt.open("save");
        DraftExt draft = draft("hello");
        manager.saveOrUpdate(draft);
        // Lookup by class and lookup by key both return the same cached object that was saved.
        assertSame(draft, manager.getExtraInfo(DraftExt.class));
        assertSame(draft, manager.getExtraInfoByKey("draft"));
        manager.saveOrUpdate(draft("hello again"));

        // A fresh manager sees only the later save, so saving under the same key replaces the
        // earlier value.
        assertEquals("hello again", ((DraftExt) DraftExt.open("save").getExtraInfo(DraftExt.class)).text);
        assertNull(DraftExt.open("other").getExtraInfoByKey("draft"));
    }

    @Test
    public void deletedValueIsGoneFromCacheAndStore() {
        ConversationExtManager manager = DraftExt.open("delete");
        manager.saveOrUpdate(draft("hello"));
        // A different DraftExt instance deletes it, since the key is what identifies the value.
        manager.delete(draft(null));
        assertNull(manager.getExtraInfoByKey("draft"));
        // After the delete, lookup by key gives null, while lookup by class still gives a DraftExt
        // whose text is null.
        assertNull(((DraftExt) manager.getExtraInfo(DraftExt.class)).text);
        assertNull(DraftExt.open("delete").getExtraInfoByKey("draft"));
    }

    @Test
    public void invalidValueIsDeletedNotSaved() {
        ConversationExtManager manager = DraftExt.open("invalid");
        manager.saveOrUpdate(draft("hello"));
        // Saving empty text returns true and removes the stored value instead of keeping it.
        assertTrue(manager.saveOrUpdate(draft("")));
        assertNull(manager.getExtraInfoByKey("draft"));
        assertNull(DraftExt.open("invalid").getExtraInfoByKey("draft"));
    }

    @Test
    public void conversationRemovalDeletesOnlyTheExtensionsMarkedForIt() {
        ConversationExtManager manager = DraftExt.open("removed");
        Pinned pinned = new Pinned();
        pinned.time = 42;
        manager.saveOrUpdate(pinned);
        // One save has called doAfterUpdate exactly once.
        assertEquals(1, pinned.updates);
        manager.saveOrUpdate(draft("hello"));

        manager.deleteOnConversationRemoved();
        assertNull(manager.getExtraInfoByKey("draft"));
        // Pinned is not flagged, so the same cached object survives the removal and is still
        // stored at 474.
        assertSame(pinned, manager.getExtraInfoByKey("pinned"));
        ConversationExtManager restarted = DraftExt.open("removed");
        assertNull(restarted.getExtraInfoByKey("draft"));
        assertEquals(42, ((Pinned) restarted.getExtraInfoByKey("pinned")).time);
    }

    @Test
    public void observerSeesEachChangeOfTheCache() throws InterruptedException {
        ConversationExtManager manager = DraftExt.open("observe");
        List<Pair<DraftExt, Boolean>> seen = new CopyOnWriteArrayList<>();
        manager.getExtObsavble(DraftExt.class).subscribe(seen::add);
        DraftExt draft = draft("hello");
        manager.saveOrUpdate(draft);
        await(seen, 1);
        assertSame(draft, seen.get(0).first);
        // The second member is false for a save and true for a delete.
        assertFalse(seen.get(0).second);

        manager.delete(draft);
        await(seen, 2);
        assertNotNull(seen.get(1).first);
        assertNull(seen.get(1).first.text);
        assertTrue(seen.get(1).second);

        // two changes before the io thread runs: each notice carries the cache as it was then
        TestScheduler io = new TestScheduler();
        // Every io work item now waits in the test scheduler until triggerActions, so both changes
        // happen before any notice is sent.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        DraftExt again = draft("again");
        try {
            manager.saveOrUpdate(again);
            manager.delete(again);
            io.triggerActions();
        } finally {
            // Restores the real io scheduler even if a call above throws, so later tests are not
            // left with queued work.
            RxJavaHooks.reset();
        }
        await(seen, 4);
        assertSame(again, seen.get(2).first);
        assertTrue(seen.get(3).second);
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        // Polls every 10 ms for up to 5000 ms; the exact size check after it fails on too few or
        // too many notices.
        for (long end = System.currentTimeMillis() + 5000; list.size() < size && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(size, list.size());
    }
}
