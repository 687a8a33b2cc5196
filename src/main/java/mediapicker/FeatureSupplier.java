/*
 * Acts as a no-argument function whose result is chosen by the int kind fixed at construction.
 * Depending on kind, it returns Tag values, a bounded random int, a constant, a brand check, a set
 * of bit indexes parsed from a comma-separated system property, an OAuth factory result, lists of
 * camera surface combinations, a new BackportedFixManager, or a fallback value. kind is the only
 * state the class keeps. The Host constructor ignores its argument and always selects kind 9.
 */
package mediapicker;

import android.os.Build;

import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;
import androidx.core.backported.fixes.BackportedFixManager;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;


import collections.BackingMap;
import collections.IntSetBuilder;

import fallback.FallbackValue;

import helpers.SurfaceCombinations;

import host.Host;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import random.RandomSource;
import random.Randoms;

import resolution.ResolutionCombinations;

public final class FeatureSupplier implements Function0 {
    /** Selects which value {@link #invoke()} produces. */
    public final int kind;

    public FeatureSupplier(Host host) {
        // The host argument is not read. This constructor always selects kind 9, the
        // system-property bit set.
        this.kind = 9;
    }

    @Override
    public final Object invoke() {
        // Kinds 5 and 6 both return Tag(4), while kinds 2 and 3 give Tag(2) and Tag(1). Any kind
        // outside 0 to 13 falls to the default branch and gets a new FallbackValue.
        switch (kind) {
            case 0:
                return new Tag(0);
            case 1:
                {
                    RandomSource ignored = Randoms.DEFAULT;
                    // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                    // 2147483647. The result never drops below 65536 and the addition never
                    // overflows.
                    return Randoms.DEFAULT.getRandom().nextInt(2147418112) + 65536;
                }
            case 2:
                return new Tag(2);
            case 3:
                return new Tag(1);
            case 4:
                return new Tag(3);
            case 5:
                return new Tag(4);
            case 6:
                return new Tag(4);
            case 7:
                return 33554432;
            case 8:
                // This is an exact, case-sensitive string match on Build.BRAND, returned as a
                // boxed Boolean.
                return Build.BRAND.equals("google");
            case 9:
                {
                    String property = "";
                    try {
                        // Read by reflection; any failure, including a null result rejected by
                        // getClass, leaves property empty.
                        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                        Object value = systemProperties.getMethod("get", String.class, String.class)
                                .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "");
                        value.getClass();
                        property = (String) value;
                    } catch (Exception unused) {
                    }
                    List parsed = CollectionsKt.createListBuilder();
                    // Long.parseLong allows no surrounding spaces, so a part such as " 7" also
                    // ends the list. For example, "5,x,7" keeps only 5, because parsing stops at
                    // "x".
                    for (String part : StringsKt.split(property, new char[]{','}, false, 0)) {
                        try {
                            parsed.add(Long.valueOf(Long.parseLong(part)));
                        } catch (NumberFormatException unused) {
                            // Stop at the first entry that is not a number.
                            break;
                        }
                    }
                    List built = CollectionsKt.build(parsed);
                    // The parsed longs are copied into an array in list order. BitSet.valueOf
                    // reads word i as bits 64*i to 64*i+63, lowest bit first, so the single word 5
                    // sets bits 0 and 2.
                    long[] words = new long[built.size()];
                    ListIterator iterator = built.listIterator(0);
                    int index = 0;
                    while (iterator.hasNext()) {
                        words[index] = ((Number) iterator.next()).longValue();
                        index++;
                    }
                    BitSet bits = BitSet.valueOf(words);
                    // size() is the allocated bit capacity, a multiple of 64, not the count of set
                    // bits. valueOf drops trailing zero words, so the words [0] give size 0 and
                    // take the EmptySet path.
                    int size = bits.size();
                    // With no bits to scan, the shared EmptySet instance is returned.
                    if (size != 0) {
                        IntSetBuilder setBuilder = new IntSetBuilder(size);
                        // The scan starts at bit 0 even if that bit is unset, which is why get is
                        // checked. nextSetBit returns -1 after the last set bit and ends the loop,
                        // and the MAX_VALUE guard keeps bit + 1 from overflowing. For bits {0, 2},
                        // 0 is added, then 2, then nextSetBit(3) is -1.
                        for (int bit = 0; bit >= 0; bit = bits.nextSetBit(bit + 1)) {
                            if (bits.get(bit)) {
                                setBuilder.add(bit);
                            }
                            if (bit == Integer.MAX_VALUE) {
                                break;
                            }
                        }
                        // The backing map is frozen before its count is read. If count is 0, the
                        // shared IntSetBuilder.EMPTY is returned instead of this builder.
                        BackingMap backing = setBuilder.backing;
                        backing.freeze();
                        return backing.count > 0 ? setBuilder : IntSetBuilder.EMPTY;
                    }
                    return EmptySet.INSTANCE;
                }
            case 10:
                return DiffDevOAuthFactory.getDiffDevOAuth();
            case 11:
                {
                    Lazy ignored = ResolutionCombinations.CACHE;
                    // The list opens with two single-config PRIV combinations, 1080p 16:9 and then
                    // 720p 16:9. After that come the combinations ResolutionCombinations.forSizes
                    // builds for each size pair below, in the order written, which is the order
                    // returned.
                    ArrayList list = new ArrayList<>();
                    SurfaceCombination fullHd = new SurfaceCombination();
                    SurfaceConfig.ConfigType priv = SurfaceConfig.ConfigType.PRIV;
                    SurfaceConfig.ConfigSize size1080p = SurfaceConfig.ConfigSize.S1080P_16_9;
                    StreamUseCase spec = StreamUseCase.DEFAULT;
                    fullHd.addSurfaceConfig(SurfaceConfig.create(priv, size1080p, spec));
                    list.add(fullHd);
                    SurfaceCombination hd = new SurfaceCombination();
                    SurfaceConfig.ConfigSize size720p = SurfaceConfig.ConfigSize.S720P_16_9;
                    hd.addSurfaceConfig(SurfaceConfig.create(priv, size720p, spec));
                    list.add(hd);
                    SurfaceConfig.ConfigSize maximum16x9 = SurfaceConfig.ConfigSize.MAXIMUM_16_9;
                    list.addAll(ResolutionCombinations.forSizes(size1080p, maximum16x9));
                    SurfaceConfig.ConfigSize uhd = SurfaceConfig.ConfigSize.UHD;
                    list.addAll(ResolutionCombinations.forSizes(size1080p, uhd));
                    list.addAll(ResolutionCombinations.forSizes(size1080p, SurfaceConfig.ConfigSize.S1440P_16_9));
                    list.addAll(ResolutionCombinations.forSizes(size1080p, size1080p));
                    list.addAll(ResolutionCombinations.forSizes(size720p, maximum16x9));
                    list.addAll(ResolutionCombinations.forSizes(size720p, uhd));
                    list.addAll(ResolutionCombinations.forSizes(size720p, size1080p));
                    SurfaceConfig.ConfigSize xVga = SurfaceConfig.ConfigSize.X_VGA;
                    SurfaceConfig.ConfigSize maximum4x3 = SurfaceConfig.ConfigSize.MAXIMUM_4_3;
                    list.addAll(ResolutionCombinations.forSizes(xVga, maximum4x3));
                    list.addAll(ResolutionCombinations.forSizes(SurfaceConfig.ConfigSize.S1080P_4_3, maximum4x3));
                    return list;
                }
            case 12:
                {
                    ArrayList list = new ArrayList<>();
                    SurfaceCombination first = new SurfaceCombination();
                    SurfaceConfig.ConfigType priv = SurfaceConfig.ConfigType.PRIV;
                    SurfaceConfig.ConfigSize size1080p = SurfaceConfig.ConfigSize.S1080P_16_9;
                    StreamUseCase spec = StreamUseCase.DEFAULT;
                    // first gets a PRIV 1080p config plus what addConfigs adds from the remaining
                    // arguments. It is then handed with the list to appendAndCreate, whose
                    // returned combination is filled and added next.
                    SurfaceCombinations.addConfigs(first, SurfaceConfig.create(priv, size1080p, spec), priv, size1080p, spec);
                    SurfaceCombination second = SurfaceCombinations.appendAndCreate(list, first);
                    second.addSurfaceConfig(SurfaceConfig.create(priv, size1080p, spec));
                    // second pairs PRIV 1080p with PRIV 1440p 16:9, third pairs PRIV 1080p with
                    // PRIV UHD, and fourth mixes PRIV and YUV at 1080p.
                    second.addSurfaceConfig(SurfaceConfig.create(priv, SurfaceConfig.ConfigSize.S1440P_16_9, spec));
                    list.add(second);
                    SurfaceCombination third = new SurfaceCombination();
                    third.addSurfaceConfig(SurfaceConfig.create(priv, size1080p, spec));
                    third.addSurfaceConfig(SurfaceConfig.create(priv, SurfaceConfig.ConfigSize.UHD, spec));
                    list.add(third);
                    SurfaceCombination fourth = new SurfaceCombination();
                    fourth.addSurfaceConfig(SurfaceConfig.create(priv, size1080p, spec));
                    SurfaceCombinations.addConfigs(fourth, SurfaceConfig.create(SurfaceConfig.ConfigType.YUV, size1080p, spec), priv, size1080p, spec);
                    list.add(fourth);
                    return list;
                }
            case 13:
                {
                    // The field read forces its class to initialize; a new BackportedFixManager is returned
                    // on every call.
                    Lazy ignored = BackportedFixQuirk.backportedFixManager$delegate;
                    return new BackportedFixManager();
                }
            default:
                return new FallbackValue();
        }
    }

    /**
     * Any int is accepted here. Values outside 0 to 13 reach the default branch of invoke.
     */
    public FeatureSupplier(int kind) {
        this.kind = kind;
    }
}
