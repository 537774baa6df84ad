/*
 * Checks every listed binding class by reflection. For each one it calls the static
 * inflate(LayoutInflater), then requires getRoot to return a view and every public instance field
 * to be non-null. The second test inflates FrontLogin's layout and removes one view from it.
 * Binding that root again must then fail with a NullPointerException that names the missing id.
 */
package com.cylerel.rewardapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;

import com.cylerel.rewardapp.binding.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding inflates its layout and binds all its views; a missing view fails it. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wrapping the application in AppTheme means every layout inflates with the app theme's
     * attributes available.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesAndBindsItsViews() throws Exception {
        // Only the classes named here are checked, so a new binding class has to be added to this
        // array.
        Class<?>[] bindings = {AboutUsBinding.class, CoinHistoryBinding.class, CoinsBinding.class,
                ForgotPasswordBinding.class, FrontLoginBinding.class, FrontSignupBinding.class,
                HomeBinding.class, HomeNewBinding.class, InviteBinding.class, MainBinding.class,
                OtpVerificationBinding.class, ProfileBinding.class, SpinBinding.class,
                WebViewBinding.class, WeburlBinding.class, WithdrawBinding.class,
                YoutubeVideoBinding.class};
        for (Class<?> type : bindings) {
            // The receiver is null because inflate is static; a class without
            // inflate(LayoutInflater) fails here with NoSuchMethodException.
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), type.getMethod("getRoot").invoke(binding));
            // getFields returns only public fields. Static ones belong to the class rather than to
            // the inflated instance, so they are skipped. Any field still null fails with
            // "Class.field" as the message.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
        // The loop checks only that appBar itself is set, not the views inside it, so the nested
        // binding's views are asserted here.
        MainBinding main = MainBinding.inflate(inflater);
        assertNotNull(main.appBar.container);
        assertNotNull(main.appBar.toolbar);
    }

    @Test
    public void aMissingViewFailsTheBinding() {
        // The password view is taken out of the inflated tree, so binding the same root cannot
        // find R.id.password.
        View root = FrontLoginBinding.inflate(inflater).getRoot();
        View password = root.findViewById(R.id.password);
        ((ViewGroup) password.getParent()).removeView(password);
        // The NullPointerException message is expected to end with the missing view's resource
        // name, here "id/password".
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> FrontLoginBinding.bind(root));
        assertTrue(e.getMessage(), e.getMessage().endsWith("id/password"));
    }
}
