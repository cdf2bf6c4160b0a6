/*
 * Produces the app's baseball phrases in Japanese or English, deciding the language from the
 * default locale on every call. Parallel constant arrays hold names by position number 1–9, base
 * number 1–4 and runner index 0–3, and the methods join these into play descriptions, prompts,
 * dialog options and labels. Most methods catch any exception from a bad index, print it and
 * return an empty string or array, but battedBallMessage throws, and runnerName and
 * findRunnerIndex swallow errors silently. findBaseIndex and findRunnerIndex map displayed names
 * back to indexes. The arrays are the only shared state, and the methods may be called in any
 * order.
 */
package net.weltetia.vivaBaseball;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * localized text labels
 */
public final class BaseballMessages {

    /**
     * Index 0 is an empty placeholder so that position numbers 1 (pitcher) to 9 (right fielder)
     * index these arrays directly, and 0 yields an empty label. The four position arrays must stay
     * in the same order.
     */
    static final String[] positionNames = {"", "pitcher", "catcher", "first baseman", "second baseman", "third baseman", "shortstop", "left fielder", "center fielder", "right fielder"};
    /**
     * Japanese names at the same indexes as positionNames; positionFullName and the error, throw
     * and substitution messages read this array instead whenever the locale is Japanese.
     */
    static final String[] positionNamesJa = {"", "ピッチャー", "キャッチャー", "ファースト", "セカンド", "サード", "ショート", "レフト", "センター", "ライト"};
    /**
     * Short English codes shown by positionCode and fielderChoiceLabel, for example index 7 gives
     * "LF".
     */
    static final String[] positionCodes = {"", "P", "C", "1B", "2B", "3B", "SS", "LF", "CF", "RF"};
    /**
     * Single-character Japanese codes used in place of positionCodes, at the same indexes.
     */
    static final String[] positionKanji = {"", "投", "捕", "一", "二", "三", "遊", "左", "中", "右"};
    /**
     * Zero-based copies of positions 1–9, so fielder index i is position i + 1. For example, index
     * 0 is the pitcher and index 8 the right fielder.
     */
    static final String[] fielderNames = {positionNames[1], positionNames[2], positionNames[3], positionNames[4], positionNames[5], positionNames[6],positionNames[7],positionNames[8],positionNames[9]};
    /**
     * Japanese counterpart of fielderNames in the same zero-based order; fielderNameList hands out
     * one of the two.
     */
    static final String[] fielderNamesJa = {positionNamesJa[1], positionNamesJa[2], positionNamesJa[3], positionNamesJa[4], positionNamesJa[5], positionNamesJa[6],positionNamesJa[7],positionNamesJa[8],positionNamesJa[9]};
    /**
     * Indexed by base number 1–4, with 4 being home. Index 0 is the empty placeholder.
     */
    static final String[] baseNames = {"", "first base", "second base", "third base", "home base"};
    /**
     * Japanese base names at the same indexes as baseNames. runnerOutMessage and
     * runnerAdvanceMessage join them with ランナー, so index 1 builds the name of the runner on first.
     */
    static final String[] baseNamesJa = {"", "1塁", "2塁", "3塁", "本塁"};
    /**
     * Single-word English forms for sentences that add their own "runner" or "base", so base 4
     * reads "home runner" or "home base".
     */
    static final String[] baseOrdinals = {"", "first", "second", "third", "home"};

    /**
     * Zero-based, unlike the base arrays: 0 is the batter-runner and 1–3 the runner on that base.
     */
    static final String[] runnerNames = {"the batter-runner", "the runner on first base", "the runner on second base", "the runner on third base"};
    /**
     * Japanese runner names at the same zero-based indexes; runnerName and findRunnerIndex switch
     * to this array by locale.
     */
    static final String[] runnerNamesJa = {"バッターランナー", "1塁ランナー", "2塁ランナー", "3塁ランナー"};

    /**
     * Like most methods below, any exception during the lookup is printed and the initial empty
     * value is returned.
     */
    public static String strikeOutName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "三振 !";
            } else {
                message = "Strike Out !";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The position's code: for example, 2 gives "C" or "捕", and 0 gives an empty string.
     */
    public static String positionCode(final int position) {
        String message = "";
        try {
            if (isJapanese()) {
                // A position outside 0–9 throws here, and the catch turns it into an empty string.
                message = positionKanji[position];
            } else {
                message = positionCodes[position];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * startBase goes through runnerName, which is zero-based, so 0 is the batter-runner. An
     * out-of-range base leaves only the verb text, such as " steals a base.".
     */
    public static String stealMessage(final int startBase) {
        String message = "";
        try {
            if (isJapanese()) {
                // Both branches end in a newline, unlike the label methods.
                message = runnerName(startBase) + "が盗塁\n";
            } else {
                message = runnerName(startBase) + " steals a base.\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fixed text with no trailing newline, unlike stealMessage and pickOffMessage.
     */
    public static String interferenceMessage() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "守備妨害でバッターはアウト";
            } else {
                message = "Interference. the Batter is OUT.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Japanese names the runner on the base, while English names the base itself. With base 4 the
     * English text reads "home base" but the Japanese runner name is empty.
     */
    public static String pickOffMessage(final int base) {
        String message = "";
        try {
            if (isJapanese()) {
                // runnerName swallows its own index errors, so this branch never reaches the
                // catch, and base 4 or above gives only the に牽制 suffix.
                message = runnerName(base) + "に牽制\n";
            } else {
                // baseNames covers 0–4, so base 0 gives "a pick-off throw to ." and anything
                // outside 0–4 throws into the catch.
                message = "a pick-off throw to " + baseNames[base] + ".\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fixed label chosen only by locale, with no trailing punctuation.
     */
    public static String uncaughtThirdStrikeName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "振り逃げ";
            } else {
                message = "Uncaught Third Strike";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Only scores above 1 take the plural, so 1 gives "Score 1 Run" and 0 also reads "Score 0
     * Run". Japanese has no plural: 2 gives "2点 追加".
     */
    public static String scoreMessage(final int score) {
        String scoreMessage = "";
        try {

            if (isJapanese()) {
                scoreMessage = score + "点 追加";
            } else {
                // Negative scores also take the singular form, so -1 gives "Score -1 Run".
                if (score > 1) {
                    scoreMessage = "Score " + score + " Runs";
                } else {
                    scoreMessage = "Score " + score + " Run";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreMessage;
    }

    /**
     * Matches only the exact locales ja_JP and ja. A Japanese locale with any other country or a
     * variant falls back to English. It is read on every call, so a change of default locale takes
     * effect on the next label.
     */
    private static boolean isJapanese() {
        return (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE));
    }

    /**
     * Fixed label; the English text is all lower case, unlike gameSetName.
     */
    public static String playerChangeName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "選手交代";
            } else {
                message = "change of player";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Unlike most methods here there is no catch, so a position outside 0–9 throws. The English
     * lookup always runs, even when the Japanese text replaces it.
     */
    public static String battedBallMessage(final int position) {
        String battedBallMessage = "The batted ball flied to the " + positionNames[position] + ".";
        if (isJapanese()) {
            battedBallMessage = "ボールは" + positionNamesJa[position] + "へ";
        }
        return battedBallMessage;
    }

    /**
     * English ordinals cover 1–3 only, and every other inning gets "th". For example, inning 4,
     * top, 2 outs gives "▲4th 2OUT " in English and "4回表 2アウト " in Japanese. Both keep a trailing
     * space.
     */
    public static String inningStatus(final int inning, final boolean topOfInning, final int outs) {

        String status = "";
        try {
            if (isJapanese()) {
                // inning and outs are printed as given with no range check, so inning 0 gives
                // "0回".
                String inningString = inning + "回";
                if (topOfInning) {
                    inningString = inningString + "表";
                } else {
                    inningString = inningString + "裏";
                }

                status = inningString + " " + outs + "アウト ";
            } else {
                String inningString = "";
                // Only 1–3 get their own suffixes, so 21 gives "21th" and 0 gives "0th".
                switch (inning) {
                    case 1:
                        inningString = "1st";
                        break;
                    case 2:
                        inningString = "2nd";
                        break;
                    case 3:
                        inningString = "3rd";
                        break;
                    default:
                        inningString = inning + "th";
                        break;
                }
                if (topOfInning) {
                    // English marks the half-inning with ▲ for top and ▼ for bottom, where
                    // Japanese appends 表 or 裏.
                    inningString = "▲" + inningString;
                } else {
                    inningString = "▼" + inningString;
                }

                status = inningString + " " + outs + "OUT ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Fixed question text; nothing in it depends on which base or fielder is involved.
     */
    public static String whichFielderPrompt() {
        String whichFielderPrompt = "";
        try {
            if (isJapanese()) {
                whichFielderPrompt = "そのベースでどの野手がボールを取りましたか？";
            } else {
                whichFielderPrompt = "Which fielder took the ball on the base?";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whichFielderPrompt;
    }

    /**
     * Returns 0 when nothing matches. That is also the index of the empty entry, so an empty
     * string, null, or a name from the other locale all yield 0. Only names of the current locale
     * match, ignoring case.
     */
    public static int findBaseIndex(final String baseName) {

        int index = 0;
        String[] names;

        if (isJapanese()) {
            names = baseNamesJa;
        } else {
            names = baseNames;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(baseName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fixed question chosen only by locale.
     */
    public static String errorQuestion() {
        String errorQuestion = "";
        try {
            if (isJapanese()) {
                errorQuestion = "エラーがありましたか？";
            } else {
                errorQuestion = "Was there an error ?";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorQuestion;
    }

    /**
     * An index outside 0–3 returns an empty string, and the exception is dropped without printing.
     */
    public static String runnerName(final int base) {

        String name = "";
        try {
            if (isJapanese()) {
                name = runnerNamesJa[base];
            } else {
                name = runnerNames[base];
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Returns 0 when no name matches, the same value as a match on the batter-runner, so callers
     * cannot tell the two apart. Any exception is swallowed without printing.
     */
    public static int findRunnerIndex(final String runnerName) {

        int index = 0;
        try {
            String[] names;

            if (isJapanese()) {
                names = runnerNamesJa;
            } else {
                names = runnerNames;
            }
            // The loop stops at the first equal name; index 0 here is the batter-runner rather
            // than a placeholder, so it is matched like any other entry.
            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(runnerName)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Declared as CharSequence although a String is built, so callers that need a String must
     * convert it.
     */
    public static CharSequence selectionPrompt() {
        String selectionMessage = "";
        try {
            if (isJapanese()) {
                selectionMessage = "どちらを選択しましたか？";
            } else {
                selectionMessage = "Which did you select?";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectionMessage;
    }

    /**
     * The English sentence keeps a trailing space, while the Japanese one ends with its own full
     * stop.
     */
    public static String hitCanceledMessage() {
        String canceledMessage = "";
        try {
            if (isJapanese()) {
                canceledMessage = "ヒットの記録はキャンセルされました。";
            } else {
                canceledMessage = "Record of the hit was canceled. ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canceledMessage;
    }

    /**
     * Runner 0 is the batter-runner. Runners 1–3 index the base arrays, whose numbering starts at
     * 1, so runner n is the runner on base n.
     */
    public static String runnerOutMessage(int runner) {
        String outMessage = "";
        try {
            if (isJapanese()) {
                // Runner 0 needs its own text because baseNamesJa[0] is empty and would leave a
                // bare ランナーはアウト.
                if (runner == 0) {
                    outMessage = "バッターランナーはアウト";
                } else {
                    outMessage = baseNamesJa[runner] + "ランナーはアウト";
                }
            } else {
                if (runner == 0) {
                    outMessage = "The batter-runner is out.";
                } else {
                    // Runner 4 reads "The home runner is out.", and anything outside 0–4 throws
                    // into the catch, returning an empty string.
                    outMessage = "The " + baseOrdinals[runner] + " runner is out.";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outMessage;
    }

    /**
     * Destination indexes the base arrays, so 4 reads as home. For example, startBase 1 and
     * destination 4 give "The first runner progressed to the home base."
     */
    public static String runnerAdvanceMessage(final int startBase, final int destination) {
        String message = "";
        try {
            if (isJapanese()) {
                // As in runnerOutMessage, the batter-runner is handled apart because base index 0
                // has an empty name.
                if (startBase == 0) {
                    message = "バッターランナーは" + baseNamesJa[destination] + "へ進塁";
                } else {
                    message = baseNamesJa[startBase] + "ランナーは" + baseNamesJa[destination] + "へ進塁";
                }
            } else {
                if (startBase == 0) {
                    message = "The batter-runner progressed to the " + baseOrdinals[destination] + " base.";
                } else {
                    // destination 0 indexes the empty entry and gives "progressed to the  base."
                    // with a double space; indexes outside 0–4 fall to the catch and return an
                    // empty string.
                    message = "The " + baseOrdinals[startBase] + " runner progressed to the " + baseOrdinals[destination] + " base.";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Values 1–4 are the bases reached, with 4 being a home run. Any other value gives an empty
     * string.
     */
    public static String hitTypeName(final int hitType) {

        String hitTypeName = "";

        try {
            if (isJapanese()) {
                switch (hitType) {
                    case 1:
                        hitTypeName = "シングルヒット";
                        break;
                    case 2:
                        hitTypeName = "ツーベースヒット";
                        break;
                    case 3:
                        hitTypeName = "スリーベースヒット";
                        break;
                    case 4:
                        hitTypeName = "ホームラン";
                        break;
                    default:
                        break;
                }
            } else {
                switch (hitType) {
                    case 1:
                        hitTypeName = "a single";
                        break;
                    case 2:
                        hitTypeName = "a double";
                        break;
                    case 3:
                        hitTypeName = "a triple";
                        break;
                    case 4:
                        hitTypeName = "a home run";
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hitTypeName;
    }

    /**
     * The two languages word this differently: the Japanese text states the rule about sending a
     * runner back two or more bases, while the English only says the motion is not allowed.
     */
    public static CharSequence runnerMotionForbiddenMessage() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "二つ以上前の塁には戻せません。";
            } else {
                message = "The runner's motion is nonpermissible.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The option order is fixed: 0 is no error, 1 a throwing error by throwFrom, 2 a catching
     * error by throwTo. A position out of range makes positionFullName throw, and the result is
     * then an empty array.
     */
    public static CharSequence[] errorOptions(final int throwFrom, final int throwTo) {
        CharSequence[] errorOptions = {};
        try {
            if (isJapanese()) {
                errorOptions = new CharSequence[]{"エラーは無し", positionFullName(throwFrom) + "の送球エラー", positionFullName(throwTo) + "の捕球エラー"};
            } else {
                // For example, throwFrom 6 and throwTo 3 give "a throwing error of the shortstop"
                // and "a catching error of the first baseman".
                errorOptions = new CharSequence[]{"no error", "a throwing error of the " + positionFullName(throwFrom), "a catching error of the " + positionFullName(throwTo)};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorOptions;
    }

    /**
     * Fixed instruction text chosen only by locale.
     */
    public static String touchBaseToGoMessage() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "エラーによって進塁したランナーを選択して下さい。";
            } else {
                message = "Touch the runner who moved to the next base by the error.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The Japanese text prints the base number itself rather than looking it up, so any int gives
     * a sentence there, while English needs 1–4 for baseOrdinals. The leading tab on the Japanese
     * batter-runner line is part of the returned text.
     */
    public static String runnerWhereaboutsQuestion(int base) {
        String message = "";
        try {
            if (isJapanese()) {
                // The batter-runner is checked first in both languages because printing 0 or
                // indexing baseOrdinals[0] would give no runner name.
                if (base == 0) {
                    message = "\tバッターランナーはどこまで進みましたか？";
                } else {
                    message = base + "塁ランナーはどこまで進みましたか？";
                }
            } else {
                if (base == 0) {
                    message = "Where did the batter-runner go ?";
                } else {
                    // base 0 is handled above, so this indexes 1–4; base 4 gives "the home
                    // runner", and anything larger reaches the catch and returns an empty string.
                    message = "Where did the " + baseOrdinals[base] + " runner go ?";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Lists bases from start through home in the current language. Start 2 gives second, third and
     * home base; start 1 or less gives all four; start above 4 gives an empty list. List position
     * i is base max(start, 1) + i.
     */
    public static List baseListFrom(final int start) {
        // Declared with a raw List type, so callers see the elements as Object and must cast them
        // to String.
        List<String> baseList = new ArrayList<String>();
        String[] names;
        if (isJapanese()) {
            names = baseNamesJa;
        } else {
            names = baseNames;
        }
        // Starting at 1 keeps the empty placeholder at index 0 out of the list.
        for (int base = 1; base < names.length; base++) {
            if (base >= start) {
                String baseName = names[base];
                baseList.add(baseName);
            }
        }
        return baseList;
    }

    /**
     * Returns the shared static array itself, not a copy, so writing into it changes the names
     * every later caller sees. Index i is position i + 1.
     */
    public static String[] fielderNameList() {
        String[] names;
        if (isJapanese()) {
            names = fielderNamesJa;
        } else {
            names = fielderNames;
        }

        return names;
    }

    public static String translateHitType(final String typeName) {
        // unknown hit types yield an empty string in Japanese
        String translated = "";
        try {
            if (isJapanese()) {
                // Matching is exact and case-sensitive, so "Fly" or " fly" yields an empty string
                // in Japanese.
                if (typeName.equals("fly")) {
                    translated = "フライ";
                } else if (typeName.equals("grounder")) {
                    translated = "ゴロ";
                } else if (typeName.equals("liner")) {
                    translated = "ライナー";
                }
            } else {
                // English returns the input unchanged, so a null typeName comes back as null. In
                // Japanese a null typeName is caught and yields an empty string.
                translated = typeName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translated;
    }

    /**
     * Fixed label; the English text starts with a capital letter, as walkName does.
     */
    public static String buntName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "バント";
            } else {
                message = "Bunt";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * English uses the plural "Walks", while the Japanese is a single term.
     */
    public static String walkName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "四球";
            } else {
                message = "Walks";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The English label ends with a trailing space, which callers receive as part of the text; the
     * Japanese label does not.
     */
    public static String intentionalWalkName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "敬遠";
            } else {
                message = "intentional bases on balls ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Like intentionalWalkName, the English label carries a trailing space and the Japanese label
     * none.
     */
    public static String hitByPitchName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "死球";
            } else {
                message = "hit by pitch ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Short label; deletingGameDataMessage supplies the longer progress sentence.
     */
    public static String deletingLabel() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "削除処理";
            } else {
                message = "Deleting";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Both languages end in a run of dots, with no newline.
     */
    public static String deletingGameDataMessage() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "ゲームデータを削除中です....";
            } else {
                message = "Deleting the Game Data .....";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fixed label chosen only by locale.
     */
    public static String gameSetName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "試合終了";
            } else {
                message = "Game Set";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * position indexes positionKanji or positionCodes, so 6 gives "遊 野選" or "SS FC". 0 gives only
     * the suffix with its leading space.
     */
    public static String fielderChoiceLabel(int position) {
        String message = "";
        try {
            if (isJapanese()) {
                message = positionKanji[position] + " 野選";
            } else {
                message = positionCodes[position] + " FC";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public static String fielderChoiceThrowMessage(int position) {
        String message = "";
        try {
            // positionFullName runs before the language branch, so an invalid position leaves the
            // message empty in both languages.
            String positionName = positionFullName(position);
            if (isJapanese()) {
                message = positionName + "の送球は野選";
            } else {
                message = "The throwing by the " + positionName + " was Fielder's Choice.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Has no catch of its own, so a position outside 0–9 throws to the caller; errorOptions and
     * fielderChoiceThrowMessage rely on their catch blocks to turn that into empty output.
     */
    private static String positionFullName(int position) {
        String positionName;
        if (isJapanese()) {
            positionName = positionNamesJa[position];
        } else {
            positionName = positionNames[position];
        }
        return positionName;
    }

    /**
     * The English question ignores position; only the Japanese text names the fielder.
     */
    public static CharSequence fielderChoiceQuestion(int position) {
        String message = "";
        try {
            if (isJapanese()) {
                message = positionNamesJa[position] + "の送球は野選でしたか？";
            } else {
                message = "Is it Fielder's Choice ?";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * For example, position 2 gives "The catcher made a throwing error.", and position 0 gives
     * "The  made a throwing error." with the empty name.
     */
    public static String throwingErrorMessage(int position) {
        String message = "";
        try {
            if (isJapanese()) {
                message = positionNamesJa[position] + "が送球エラー";
            } else {
                message = "The " + positionNames[position] + " made a throwing error.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Indexed the same way as throwingErrorMessage, and an invalid position returns an empty
     * string.
     */
    public static String catchingErrorMessage(int position) {
        String message = "";
        try {
            if (isJapanese()) {
                message = positionNamesJa[position] + "が捕球エラー";
            } else {
                message = "The " + positionNames[position] + " made a catching error.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fixed label chosen only by locale.
     */
    public static String catcherInterferenceName() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "打撃妨害";
            } else {
                message = "catcher interference";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * In Japanese this differs from catchingErrorMessage only in the particle は versus が, while
     * the English wording is a failure to catch.
     */
    public static String missedCatchMessage(int position) {
        String message = "";
        try {
            if (isJapanese()) {
                message = positionNamesJa[position] + "は捕球エラー";
            } else {
                message = "The " + positionNames[position] + " failed to catch the ball.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fixed prompt chosen only by locale.
     */
    public static String actionPrompt() {
        String promptMessage = "";
        try {
            if (isJapanese()) {
                promptMessage = "処理を選択して下さい。";
            } else {
                promptMessage = "Please Select Action.";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promptMessage;
    }

    /**
     * Returns an empty string when from equals to, so a fielder keeping the ball produces no throw
     * text.
     */
    public static String throwMessage(final int from, final int to) {
        String message = "";
        try {
            if (from != to) {
                if (isJapanese()) {
                    message = positionNamesJa[from] + "は" + positionNamesJa[to] + "へ送球した。";
                } else {
                    // For example, from 6 and to 3 give "The shortstop threw the ball to the first
                    // baseman."; a position outside 0–9 falls to the catch and returns an empty
                    // string.
                    message = "The " + positionNames[from] + " threw the ball to the " + positionNames[to] + ".";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The option order is fixed in both languages: 0 is runner, 1 is ball.
     */
    public static CharSequence[] targetOptions() {
        // A fresh array is built on each call, so unlike fielderNameList, callers may change it
        // without affecting later calls.
        CharSequence[] options = {};
        try {
            if (isJapanese()) {
                options = new CharSequence[]{"ランナー", "ボール"};
            } else {
                options = new CharSequence[]{"runner", "ball"};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * English upper-cases the player name. A null name makes that throw and the result is empty,
     * whereas the Japanese concatenation prints "null".
     */
    public static String positionAssignmentMessage(final String playerName, final int position) {
        String message = "";
        try {
            if (isJapanese()) {
                // Both branches end in a newline; a position outside 0–9 throws and returns an
                // empty string.
                message = playerName + "は" + positionNamesJa[position] + "へ\n";
            } else {
                message = playerName.toUpperCase() + " is to " + positionNames[position] + ".\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * English upper-cases both names and puts the new player first: oldPlayer "x", position 2,
     * newPlayer "y" gives "Y is to catcher. And X is out." plus a newline. A null name throws
     * there and yields an empty string, while the Japanese text prints "null".
     */
    public static String substitutionMessage(final String oldPlayer, final int position, final String newPlayer) {
        String message = "";
        try {
            if (isJapanese()) {
                message = oldPlayer + "に代わり" + newPlayer + "が" + positionNamesJa[position] + "へ\n";
            } else {
                message = newPlayer.toUpperCase() + " is to " + positionNames[position] + ". And " + oldPlayer.toUpperCase() + " is out.\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Both languages end with the same second tag; only the first tag differs.
     */
    public static String shareHashtags() {
        String message = "";
        try {
            if (isJapanese()) {
                message = "#野球 #BbPad";
            } else {
                message = "#baseball #BbPad";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

}
