/*
 * The start of the app on this machine, which has no Android device: under Robolectric it starts
 * the server replacement on the port of the base_url setting, opens the launcher (LoginActivity),
 * signs in with -Dusername and -Dpassword, and prints the home screen it reaches. README gives the
 * command; it is not one of the tests.
 */
package school;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.HomeActivity;
import com.alledor.R;
import com.alledor.model.ChildModel;
import com.alledor.userauth.LoginActivity;
import com.alledor.utility.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            new SchoolServer("stubs/school-data.json", URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        } catch (BindException alreadyStarted) {
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(System.getProperty("username"));
        ((EditText) login.findViewById(R.id.etPassword)).setText(System.getProperty("password"));
        login.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 250 && !login.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent home = shadowOf(login).getNextStartedActivity();
        if (home == null) {
            System.out.println("Not signed in: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        StringBuilder screen = new StringBuilder("Home screen of " + App.getInstance().getPrefManager().getUser().getName() + "\n");
        Spinner children = activity.findViewById(R.id.spChild);
        if (children.getVisibility() == View.VISIBLE) {
            screen.append("Child:");
            for (int i = 0; i < children.getCount(); i++) {
                String name = ((ChildModel) children.getItemAtPosition(i)).getName();
                screen.append(i == children.getSelectedItemPosition() ? "  [" + name + "]" : "  " + name);
            }
            screen.append("\n");
        }
        RecyclerView tiles = activity.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = tiles.getAdapter().createViewHolder(tiles, 0);
            tiles.getAdapter().bindViewHolder(holder, i);
            screen.append(String.format("%-14s", ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText()))
                    .append(i % 4 == 3 ? "\n" : "");
        }
        System.out.print(screen);
    }
}
