package com.syrino.android;

import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.User;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.models.json.data.UserTokenData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in server's rules that the app's screens branch on, reached through the app's own
 * NetworkPresenter calls and error mapping.
 */
public class NetworkRulesTest extends AppTestCase
{
    /** Makes one NetworkPresenter call and runs the looper until it answers: the result or the CommandError. */
    private Object answer(BiConsumer<Action1<Object>, Action1<CommandError>> call)
    {
        Object[] answer = new Object[1];
        call.accept(result -> answer[0] = result, error -> answer[0] = error);
        waitUntil("an answer", () -> answer[0] != null);
        return answer[0];
    }

    private int signInStatus(String email, String password)
    {
        User user = AppModel.getInstance().getUser();
        user.email = email;
        user.password = password;
        Object answer = answer((ok, error) -> NetworkPresenter.userAccessToken(null, ok::call, error));
        return answer instanceof CommandError ? ((CommandError) answer).getStatus() : 200;
    }

    @Test
    public void signInAnswersFollowTheAccount()
    {
        startApp();
        assertEquals(417, signInStatus("nobody@riverside.example", null));
        assertEquals(401, signInStatus("luis@riverside.example", null));
        assertEquals(401, signInStatus("luis@riverside.example", "wrong"));
        assertEquals(412, signInStatus("tom@riverside.example", "tompass"));
        assertEquals(200, signInStatus("luis@riverside.example", "secret1"));
        servers.rest().community().addProperty("is_public", false);
        assertEquals(403, signInStatus("nobody@riverside.example", null));
    }

    @Test
    public void unknownTokensAreRefusedAndSignUpGivesAUserToken()
    {
        startApp();
        String appToken = AppModel.getInstance().getAppToken();
        AppModel.getInstance().setAppToken("not-a-token");
        CommandError refused = (CommandError) answer((ok, error) -> NetworkPresenter.getFeaturedMembers(null, ok::call, error));
        assertEquals(401, refused.getStatus());
        AppModel.getInstance().setAppToken(appToken);

        User user = AppModel.getInstance().getUser();
        user.firstName = "Ada";
        user.lastName = "Byron";
        user.email = "ada@riverside.example";
        UserData created = (UserData) answer((ok, error) -> NetworkPresenter.createNewUser(null, ok::call, error));
        assertFalse(created.userToken.isEmpty());

        AppModel.getInstance().setUserToken(created.userToken);
        UserData me = (UserData) answer((ok, error) -> NetworkPresenter.getUser(null, ok::call, error));
        assertEquals("ada@riverside.example", me.email);
    }

    @Test
    public void feedPagesFollowPositions()
    {
        signedInAs("mei@riverside.example");
        startApp();
        ListData<FeedData> first = (ListData<FeedData>) answer((ok, error) -> NetworkPresenter.getFeed(null, ok::call, error, 3, null, null));
        String last = first.items.get(first.items.size() - 1).position;
        ListData<FeedData> older = (ListData<FeedData>) answer((ok, error) -> NetworkPresenter.getFeed(null, ok::call, error, 3, null, last));
        Set<String> ids = new HashSet<>();
        for (FeedData card : first.items) ids.add(card.id);
        for (FeedData card : older.items) assertTrue("no card twice", ids.add(card.id));
        assertFalse(older.items.isEmpty());
    }
}
