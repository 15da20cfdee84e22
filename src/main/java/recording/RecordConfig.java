/*
 * Immutable: every field is final and set once in the constructor. A config can therefore be read
 * safely from the thread that starts a recording and from the thread that runs it.
 */
package recording;

/** What a recording writes: output file, PCM sample rate and channels, AAC bit rate. */
public final class RecordConfig {
    public final String outputPath;
    public final int    sampleRate;
    public final int    channelCount;
    public final int    bitRate;

    public RecordConfig(String outputPath, int sampleRate, int channelCount, int bitRate) {
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
    }
} /* RecordConfig */
