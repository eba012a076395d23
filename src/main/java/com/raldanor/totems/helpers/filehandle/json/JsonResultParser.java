/*
 * Keeps player progress in a local file as JSON that is Base64 encoded and then wrapped as a
 * single Java-serialized String. Every access decodes the file back to plain JSON through
 * readResultFile, lets libGDX Json read or rewrite that JSON in place, and then calls
 * writeResultFile to encode whatever JSON is on disk. Because the encoding step re-reads the file,
 * any change must be written with json.toJson before writeResultFile runs, and each public method
 * ends with writeResultFile so the file is not left as plain JSON. Progress covers unlocked levels
 * per biome, stars per level, and flags for ads, unlocked locations and the intro.
 */
package com.raldanor.totems.helpers.filehandle.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.raldanor.totems.helpers.enums.WorldBiome;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class JsonResultParser {

    /**
     * Prefix for star map keys; the number appended is the global level number, not the position
     * inside a biome.
     */
    public static final String LEVEL_PREFIX = "level_";

    private final FileHandle resultFile;
    private final Json json;

    public JsonResultParser() {
        this.resultFile = Gdx.files.local("quar.dat");
        this.json = new Json(JsonWriter.OutputType.json);
    }

    /**
     * Initial file creating.
     */
    public void makeResultFile() {
        // Creates the file only when it is absent, so existing progress survives; createResultFile
        // overwrites unconditionally.
        if (!resultFile.exists()) {
            createResultFile();
        }
    }

    public void createResultFile() {
        final JsonResult jsonResult = new JsonResult();
        this.clearJsonResult(jsonResult);

        this.writeResultFile();
    }

    /**
     * Reuses the object read from disk, so the ad and unlocked-locations flags stay as they were
     * while stars, unlocked levels and the intro flag return to their start values.
     */
    public void resetResultFile() {
        final JsonResult jsonResult = this.readResultFile();
        this.clearJsonResult(jsonResult);

        this.writeResultFile();

        Gdx.app.log(this.getClass().getSimpleName(), "Result file has been reset");
    }

    /**
     * Writes plain JSON only; callers must follow with writeResultFile to restore the encoded
     * form.
     */
    private void clearJsonResult(final JsonResult jsonResult) {
        // The first level in each biome is unlocked. So we should have some init settings.
        // Init game with zero stars.
        ObjectMap<String, Integer> starsCount = new ObjectMap<String, Integer>(1);
        starsCount.put(LEVEL_PREFIX + 1, 0);
        jsonResult.setStarsCount(starsCount);

        // Unlocked levels for biomes.
        final WorldBiome[] biomes = WorldBiome.values();
        ObjectMap<String, Integer> unlockedLevels = new ObjectMap<String, Integer>(biomes.length);
        for (WorldBiome biome : biomes) {
            // Each biome starts with its first level unlocked: ASIA gets 1, FOREST 21, UNDERWATER
            // 41, HEAVEN 61.
            unlockedLevels.put(biome.name(), biome.getZeroLevelNumber() + 1);
        }
        jsonResult.setUnlockedLevelsForBiome(unlockedLevels);

        jsonResult.setPlayIntro(true);

        // Serialize.
        json.toJson(jsonResult, resultFile);
    }

    public void removeAd() {
        final JsonResult jsonResult = this.readResultFile();

        jsonResult.setRemovedAd(true);
        json.toJson(jsonResult, resultFile);

        this.writeResultFile();
    }

    public boolean isRemovedAd() {
        final JsonResult jsonResult = this.readResultFile();

        this.writeResultFile();

        return jsonResult.isRemovedAd();
    }

    public boolean isPlayIntro() {
        final JsonResult jsonResult = this.readResultFile();

        this.writeResultFile();

        return jsonResult.isPlayIntro();
    }

    public void introPlayed() {
        final JsonResult jsonResult = this.readResultFile();

        jsonResult.setPlayIntro(false);
        json.toJson(jsonResult, resultFile);

        this.writeResultFile();
    }

    /**
     * Also sets the removed-ad flag, so unlocking locations implies no ads.
     */
    public void unlockAllLocations() {
        final JsonResult jsonResult = this.readResultFile();

        jsonResult.setRemovedAd(true);
        jsonResult.setUnlockedLocations(true);
        json.toJson(jsonResult, resultFile);

        this.writeResultFile();
    }

    public int getUnlockedLevelsForBiome(final WorldBiome biome) {
        final JsonResult jsonResult = this.readResultFile();

        this.writeResultFile();

        final ObjectMap<String, Integer> unlockedLevelsForBiome = jsonResult.getUnlockedLevelsForBiome();
        return unlockedLevelsForBiome.get(biome.name());
    }

    public ObjectMap<String, Integer> getLevelsStars() {
        final JsonResult jsonResult = this.readResultFile();

        this.writeResultFile();

        return jsonResult.getStarsCount();
    }

    /**
     * Unlocking is cumulative: the stars summed run from level 1 through the last level of the
     * biome, so FOREST counts levels 1 to 40 against its 50, and HEAVEN counts 1 to 80 against
     * 165.
     */
    public ObjectMap<WorldBiome, Boolean> getBiomesUnlocked() {
        final JsonResult jsonResult = this.readResultFile();
        final ObjectMap<WorldBiome, Boolean> result = new ObjectMap<WorldBiome, Boolean>(WorldBiome.values().length);

        // Fill.
        for (WorldBiome worldBiome : WorldBiome.values()) {
            final ObjectMap<String, Integer> starsForLevels = jsonResult.getStarsCount();
            int totalStarsForBiome = 0;
            for (int levelIndex = 1; levelIndex <= worldBiome.getZeroLevelNumber() + WorldBiome.LEVELS_IN_BIOME; levelIndex++) {
                totalStarsForBiome += starsForLevels.get(LEVEL_PREFIX + levelIndex, 0);
            }

            // The unlocked-locations flag overrides the star check and opens every biome.
            if (!jsonResult.isUnlockedLocations() && totalStarsForBiome < worldBiome.getStarsToUnlock()) {
                result.put(worldBiome, false);
            } else {
                result.put(worldBiome, true);
            }
        }

        // Forces the first biome open whatever the file contains.
        result.put(WorldBiome.getFirst(), true);

        this.writeResultFile();

        return result;
    }

    /**
     * Stars are recorded whenever the played level is the biome's current unlocked one, which also
     * advances the unlock by one; otherwise they are stored only if they beat the saved count. For
     * example, with ASIA at 3, finishing level 3 with one star moves ASIA to 4 and stores level_3
     * = 1; replaying level 3 with two stars stores 2, while replaying it with zero stars changes
     * nothing.
     */
    public void saveResult(final WorldBiome biome, final int levelIndex, final int collectedStars) {
        final JsonResult jsonResult = this.readResultFile();

        // Unlock next level.
        final ObjectMap<String, Integer> unlockedLevelsForBiome = jsonResult.getUnlockedLevelsForBiome();
        final int unlockedLevel = unlockedLevelsForBiome.get(biome.name());
        final ObjectMap<String, Integer> starsForLevels = jsonResult.getStarsCount();

        final String levelKey = LEVEL_PREFIX + levelIndex;
        if (levelIndex == unlockedLevel) {
            int nextLevelIndex = levelIndex + 1;

            unlockedLevelsForBiome.put(biome.name(), nextLevelIndex);
            starsForLevels.put(levelKey, collectedStars);

            jsonResult.setStarsCount(starsForLevels);
            jsonResult.setUnlockedLevelsForBiome(unlockedLevelsForBiome);

            json.toJson(jsonResult, resultFile);
        } else if (collectedStars > starsForLevels.get(levelKey, 0)) {
            // Update stars.
            starsForLevels.put(levelKey, collectedStars);

            jsonResult.setStarsCount(starsForLevels);

            json.toJson(jsonResult, resultFile);
        }

        this.writeResultFile();
    }

    public int getStarsForBiome(final WorldBiome biome) {
        final JsonResult jsonResult = this.readResultFile();
        int starsCountForBiome = 0;

        // Sums only this biome's twenty levels, with missing keys counting as zero, unlike
        // getBiomesUnlocked, which also sums all earlier biomes.
        for (int levelIndex : biome.getLevelNumbers()) {
            starsCountForBiome += jsonResult.getStarsCount().get(LEVEL_PREFIX + levelIndex, 0);
        }

        this.writeResultFile();
        return starsCountForBiome;
    }

    public int getCollectedStarsCount() {
        int allStars = 0;
        final JsonResult jsonResult = this.readResultFile();

        for (WorldBiome biome : WorldBiome.values()) {
            for (int levelIndex : biome.getLevelNumbers()) {
                allStars += jsonResult.getStarsCount().get(LEVEL_PREFIX + levelIndex, 0);
            }
        }

        this.writeResultFile();
        return allStars;
    }

    /**
     * Takes whatever is currently on disk, expected to be plain JSON, so it must run after the
     * last toJson of a change and after every readResultFile.
     */
    private void writeResultFile() {
        final String encoded = Base64Coder.encodeString(resultFile.readString());
        resultFile.writeBytes(this.serialize(encoded), false);
    }

    private JsonResult readResultFile() {
        final byte[] bytes = resultFile.readBytes();
        // deserialize returns an empty string when the bytes are not a serialized String, and that
        // empty string then goes through Base64 decoding and on to the JSON reader.
        final String decoded = Base64Coder.decodeString(this.deserialize(bytes));
        // The decoded JSON replaces the file contents so that json.fromJson can read it from the
        // same handle.
        resultFile.writeString(decoded, false);

        return json.fromJson(JsonResult.class, resultFile);
    }

    private byte[] serialize(final Object obj) {
        // On an IOException the error is logged and this empty array is returned, so the file is
        // then written with zero bytes.
        byte[] result = new byte[0];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(bos);
                out.writeObject(obj);

                result = bos.toByteArray();
            } finally {
                // Nested finally blocks close the byte stream even when closing the object stream
                // throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    bos.close();
                }
            }
        } catch (IOException e) {
            Gdx.app.error(JsonResultParser.class.getSimpleName(), e.getMessage(), e);
        }

        return result;
    }

    private String deserialize(final byte[] bytes) {
        String result = "";
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in result file");
                }

                @Override
                protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in result file");
                }
            };
            try {
                result = (String) ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            Gdx.app.error(JsonResultParser.class.getSimpleName(), e.getMessage(), e);
        }

        return result;
    }
}
