/*
 * Decodes one SCTE-35 splice information section from a buffer into a Metadata holding at most one
 * splice command. The same bytes go into bitReader, which reads the bit-packed header (PTS
 * adjustment, command length and command type), and into parsableBytes, which reads the command
 * body after the 14-byte header. The command type chooses splice_null, splice_schedule,
 * splice_insert, time_signal or private_command parsing, and unknown types give empty Metadata.
 * The ptsAdjuster field carries over between calls, so consecutive sections reuse it until it is
 * replaced.
 */
package media.scte35;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import j4.b;
import j4.d_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l5.a0_2;
import l5.r_2;
import l5.s_2;

public final class Scte35Decoder extends d_2 {

    /**
     * Byte-level view of the section, used for the command body.
     */
    public final s_2 parsableBytes;
    /**
     * Bit-level view of the same bytes, used for header fields that are not byte aligned.
     */
    public final r_2 bitReader;
    /**
     * Kept across calls and replaced only when missing or when the input buffer's i value no
     * longer matches its c result.
     */
    public a0_2 ptsAdjuster;

    public Scte35Decoder() {
        parsableBytes = new s_2();
        bitReader = new r_2(0);
    }

    @Override
    public final Metadata b(b inputBuffer, ByteBuffer buffer) {
        if (ptsAdjuster == null || inputBuffer.i != ptsAdjuster.c()) {
            // Create a new adjuster when none exists yet or the buffer's offset has changed.
            long timeUs = inputBuffer.e;
            ptsAdjuster = new a0_2(timeUs);
            ptsAdjuster.a(timeUs - inputBuffer.i);
        }
        // The buffer must be array-backed; limit caps how many bytes both readers are given.
        byte[] bufferData = buffer.array();
        int bufferSize = buffer.limit();
        parsableBytes.x(bufferData, bufferSize);
        bitReader.k(bufferData, bufferSize);
        bitReader.n(39); // skip: table_id (8), section_syntax_indicator (1), private_indicator (1),
        // sap_type (2), section_length (12), protocol_version (8), encrypted_packet (1),
        // encryption_algorithm (6)
        long ptsAdjustment = ((long) bitReader.g(1) << 32) | (bitReader.g(32) & 0xFFFFFFFFL);
        bitReader.n(20); // skip: cw_index (8), tier (12)
        // splice_command_length counts command bytes; only private_command uses it.
        int commandLength = bitReader.g(12);
        int commandType = bitReader.g(8);
        // The header read through bitReader is 39 + 33 + 20 + 12 + 8 = 112 bits, exactly 14 bytes,
        // so the byte reader is moved past it to the first command byte.
        parsableBytes.A(14);

        SpliceCommand command;
        // Each case must read fields in wire order, since every read advances parsableBytes and a
        // missed field shifts all later ones.
        switch (commandType) {
            case 4: {
                // splice_schedule
                int spliceCount = parsableBytes.p();
                ArrayList<SpliceScheduleCommand.c_2> events = new ArrayList<>(spliceCount);
                // Events are back to back, so each iteration starts where the previous one ended.
                for (int i = 0; i < spliceCount; i++) {
                    long spliceEventId = parsableBytes.q();
                    // Only the top bit of this byte is the cancel indicator.
                    boolean spliceEventCancelIndicator = (parsableBytes.p() & 0x80) != 0;
                    ArrayList<SpliceScheduleCommand.b> componentSplices = new ArrayList<>();
                    long breakDurationUs;
                    boolean autoReturn;
                    boolean outOfNetworkIndicator;
                    boolean programSpliceFlag;
                    long utcSpliceTime;
                    int uniqueProgramId;
                    int availNum;
                    int availsExpected;
                    // A cancelled event carries no further fields, so nothing more is read and
                    // defaults are used.
                    if (!spliceEventCancelIndicator) {
                        int flags = parsableBytes.p();
                        outOfNetworkIndicator = (flags & 0x80) != 0;
                        programSpliceFlag = (flags & 0x40) != 0;
                        boolean durationFlag = (flags & 0x20) != 0;
                        // -9223372036854775807L marks times that the section does not carry.
                        utcSpliceTime = programSpliceFlag ? parsableBytes.q() : -9223372036854775807L;
                        // Without the program flag, each component carries its own tag and UTC
                        // splice time instead of one program time.
                        if (!programSpliceFlag) {
                            int componentCount = parsableBytes.p();
                            componentSplices = new ArrayList<>(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                int componentTag = parsableBytes.p();
                                long componentUtcSpliceTime = parsableBytes.q();
                                componentSplices.add(new SpliceScheduleCommand.b(componentTag, componentUtcSpliceTime));
                            }
                        }
                        if (durationFlag) {
                            long firstByte = parsableBytes.p();
                            autoReturn = (firstByte & 0x80L) != 0L;
                            // The break duration is 33 bits in 90 kHz ticks: the low bit of the
                            // first byte is bit 32 and the next 32 bits follow. Multiplying by
                            // 1000 and dividing by 90 gives microseconds, so 90000 ticks become
                            // 1000000 us. The top bit of that first byte is auto_return.
                            breakDurationUs = ((firstByte & 1L) << 32 | parsableBytes.q()) * 1000L / 90L;
                        } else {
                            breakDurationUs = -9223372036854775807L;
                            autoReturn = false;
                        }
                        // unique_program_id is 16 bits, and avail_num and avails_expected are one
                        // byte each.
                        uniqueProgramId = parsableBytes.u();
                        availNum = parsableBytes.p();
                        availsExpected = parsableBytes.p();
                    } else {
                        utcSpliceTime = -9223372036854775807L;
                        breakDurationUs = -9223372036854775807L;
                        outOfNetworkIndicator = false;
                        programSpliceFlag = false;
                        autoReturn = false;
                        uniqueProgramId = 0;
                        availNum = 0;
                        availsExpected = 0;
                    }
                    events.add(new SpliceScheduleCommand.c_2(spliceEventId, spliceEventCancelIndicator,
                            outOfNetworkIndicator, programSpliceFlag, componentSplices, utcSpliceTime, autoReturn,
                            breakDurationUs, uniqueProgramId, availNum, availsExpected));
                }
                command = new SpliceScheduleCommand(events);
                break;
            }
            case 5: {
                // splice_insert
                long breakDurationUs = -9223372036854775807L;
                long spliceEventId = parsableBytes.q();
                boolean spliceEventCancelIndicator = (parsableBytes.p() & 0x80) != 0;
                List<SpliceInsertCommand.b> componentSpliceList = Collections.emptyList();
                boolean autoReturn;
                int uniqueProgramId;
                int availsExpected;
                int availNum;
                boolean outOfNetworkIndicator;
                long programSplicePts;
                boolean spliceImmediateFlag;
                boolean programSpliceFlag;
                if (!spliceEventCancelIndicator) {
                    int flags = parsableBytes.p();
                    outOfNetworkIndicator = (flags & 0x80) != 0;
                    programSpliceFlag = (flags & 0x40) != 0;
                    boolean durationFlag = (flags & 0x20) != 0;
                    spliceImmediateFlag = (flags & 0x10) != 0;
                    // No program splice time is read when the splice is immediate or applies per
                    // component.
                    programSplicePts = programSpliceFlag && !spliceImmediateFlag
                            ? TimeSignalCommand.a(ptsAdjustment, parsableBytes) : -9223372036854775807L;
                    if (!programSpliceFlag) {
                        int componentCount = parsableBytes.p();
                        ArrayList<SpliceInsertCommand.b> componentSplices = new ArrayList<>(componentCount);
                        for (int i = 0; i < componentCount; i++) {
                            int componentTag = parsableBytes.p();
                            long componentSplicePts;
                            // Immediate splices carry no per-component time, so only the tag is
                            // read.
                            if (!spliceImmediateFlag) {
                                componentSplicePts = TimeSignalCommand.a(ptsAdjustment, parsableBytes);
                            } else {
                                componentSplicePts = -9223372036854775807L;
                            }
                            componentSplices.add(new SpliceInsertCommand.b(componentTag, componentSplicePts,
                                    ptsAdjuster.b(componentSplicePts)));
                        }
                        componentSpliceList = componentSplices;
                    }
                    if (durationFlag) {
                        long firstByte = parsableBytes.p();
                        autoReturn = (firstByte & 0x80L) != 0L;
                        // Same 33-bit, 90 kHz conversion as in the schedule case; breakDurationUs
                        // keeps its not-set default when the duration flag is clear.
                        breakDurationUs = ((firstByte & 1L) << 32 | parsableBytes.q()) * 1000L / 90L;
                    } else {
                        autoReturn = false;
                    }
                    uniqueProgramId = parsableBytes.u();
                    availNum = parsableBytes.p();
                    availsExpected = parsableBytes.p();
                } else {
                    programSplicePts = -9223372036854775807L;
                    breakDurationUs = -9223372036854775807L;
                    outOfNetworkIndicator = false;
                    programSpliceFlag = false;
                    spliceImmediateFlag = false;
                    autoReturn = false;
                    uniqueProgramId = 0;
                    availNum = 0;
                    availsExpected = 0;
                }
                command = new SpliceInsertCommand(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator,
                        programSpliceFlag, spliceImmediateFlag, programSplicePts, ptsAdjuster.b(programSplicePts),
                        componentSpliceList, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected);
                break;
            }
            case 6: {
                // time_signal
                long spliceTime = TimeSignalCommand.a(ptsAdjustment, parsableBytes);
                command = new TimeSignalCommand(spliceTime, ptsAdjuster.b(spliceTime));
                break;
            }
            case 255: {
                // private_command
                long identifier = parsableBytes.q();
                // The 4-byte identifier counts toward the command length, so the private payload
                // is the rest: a length of 10 leaves 6 bytes.
                int privateLength = commandLength - 4;
                byte[] privateBytes = new byte[privateLength];
                parsableBytes.c(privateBytes, 0, privateLength);
                // Unlike the other commands, this one is given the raw ptsAdjustment rather than
                // an adjusted time.
                command = new PrivateCommand(identifier, privateBytes, ptsAdjustment);
                break;
            }
            // splice_null has no body.
            case 0:
                command = new SpliceNullCommand();
                break;
            // Unknown command types are not an error; they produce a Metadata with no entries.
            default:
                command = null;
                break;
        }
        return command == null ? new Metadata() : new Metadata(command);
    }
}
