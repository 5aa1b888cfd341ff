/*
 * Holds the three result lists a chat search fills. Each list is created empty with the object,
 * and the fields are final, so callers add to the lists rather than replace them.
 */
package searchresult;

import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchContactResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchGroupChatResult;
import com.lanratix.craftmods.network.socketio.search.result.CAChatSearchHistoryResult;

import java.util.ArrayList;

// What a chat search found: matching contacts, group chats and chat histories
public final class SearchResults {
    public final ArrayList<CAChatSearchContactResult> contacts = new ArrayList<>();
    public final ArrayList<CAChatSearchGroupChatResult> groupChats = new ArrayList<>();
    public final ArrayList<CAChatSearchHistoryResult> histories = new ArrayList<>();
}
