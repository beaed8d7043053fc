package kotlin.io.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.transition.ArcMotion;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.streams.jdk8.StreamsKt$$ExternalSyntheticApiModelOutline0;
import pl.droidsonroids.gif.GifTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(ForwardersTest.KotlinRunner.class)
public class ForwardersTest {

    /** Lets Robolectric's sandbox load the kotlin.* forwarders. */
    public static class KotlinRunner extends RobolectricTestRunner {
        public KotlinRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            builder.packagesToNotAcquire.remove("kotlin.");
            return builder.build();
        }
    }

    static class RecordingLayout extends TextInputLayout {
        final List<String> calls = new ArrayList<>();

        RecordingLayout(Context context) {
            super(context);
        }

        @Override
        public void onProvideAutofillStructure(ViewStructure structure, int flags) {
            calls.add("structure " + flags);
        }

        @Override
        public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
            calls.add("virtual " + flags);
        }
    }

    @Test
    public void pathTreeWalkForwardsToMaterialViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setDuration(420);
        ArcMotion motion = new ArcMotion();
        transform.setPathMotion(motion);
        Transition.TransitionListener listener = new android.transition.TransitionListenerAdapter() { };
        assertEquals(420, PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(transform));
        assertSame(motion, PathTreeWalk$$ExternalSyntheticApiModelOutline0.m_2(transform));
        assertSame(transform, PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(transform, listener));
        assertSame(transform, PathTreeWalk$$ExternalSyntheticApiModelOutline0.m$1(transform, listener));

        TransitionValues values = new TransitionValues();
        View view = new View(context);
        PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(values, view);
        assertSame(view, values.view);

        RecordingLayout layout = new RecordingLayout(context);
        assertEquals(layout.getAutofillId(), PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(layout));
        // A platform ViewStructure (hidden class, reached by reflection).
        ViewStructure structure = (ViewStructure) Class.forName("android.view.contentcapture.ViewNode$ViewStructureImpl")
                .getConstructor(View.class).newInstance(layout);
        PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(layout, structure, 1);
        PathTreeWalk$$ExternalSyntheticApiModelOutline0.m$1(layout, structure, 2);
        assertEquals(List.of("structure 1", "virtual 2"), layout.calls);

        MaterialAutoCompleteTextView text = new MaterialAutoCompleteTextView(context);
        PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(text, "Lyon", false);
        assertEquals("Lyon", text.getText().toString());

        CircleImageView circle = new CircleImageView(context);
        PathTreeWalk$$ExternalSyntheticApiModelOutline0.m(circle, ViewOutlineProvider.BOUNDS);
        assertSame(ViewOutlineProvider.BOUNDS, circle.getOutlineProvider());

        View snackbarLayout = Snackbar.make(new FrameLayout(context), "Saved", Snackbar.LENGTH_SHORT).getView();
        Method insets = PathTreeWalk$$ExternalSyntheticApiModelOutline0.class.getMethod("m", snackbarLayout.getClass().getSuperclass());
        assertNull(insets.invoke(null, snackbarLayout));
    }

    @Test
    public void streamsForwardsToGifTextViewAndClassValue() {
        GifTextView view = new GifTextView(RuntimeEnvironment.getApplication());
        assertEquals(view.getLayoutDirection(), StreamsKt$$ExternalSyntheticApiModelOutline0.m(view));
        Drawable start = new ColorDrawable(0xFF00AA00);
        StreamsKt$$ExternalSyntheticApiModelOutline0.m(view, start, null, null, null);
        assertSame(start, StreamsKt$$ExternalSyntheticApiModelOutline0.m_2(view)[0]);

        ClassValue<String> names = new ClassValue<String>() {
            @Override
            protected String computeValue(Class<?> type) {
                return type.getSimpleName();
            }
        };
        assertEquals("String", StreamsKt$$ExternalSyntheticApiModelOutline0.m(names, String.class));
    }
}
