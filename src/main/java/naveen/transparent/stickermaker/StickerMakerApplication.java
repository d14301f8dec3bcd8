/*
 * Initializes the Fresco image library once for the process, before any activity, with a
 * configuration that keeps image memory on the Java side.
 */
package naveen.transparent.stickermaker;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.BitmapPoolType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

public class StickerMakerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Java-only pipeline: decodes on the platform, with no native code or ashmem.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setPoolFactory(new PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()));
        // Disabling native code goes with the buffer memory chunks and dummy bitmap pool set on
        // the builder, so nothing needs native libraries.
        config.experiment().setNativeCodeDisabled(true);
        config.experiment().setPlatformDecoderOptions(new PlatformDecoderOptions(true, true));
        Fresco.initialize(this, config.build(), null, false);
    }
}
