/*
 * Sorts lottery awards so that unfinished awards come before finished ones. Two awards with the
 * same isFinished() value compare as 0, so a stable sort keeps their existing order.
 */
package raltetia.com.accupassmanager.model.comparator;

import raltetia.com.accupassmanager.model.lottery.Award;

import java.util.Comparator;

public class LotteryAwardComparator implements Comparator<Award> {

    @Override
    public int compare(Award o1, Award o2) {
        boolean o1l = o1.isFinished();
        boolean o2l = o2.isFinished();

        if(o1l && !o2l) return 1;
        else if(o2l && !o1l) return -1;
        else  return 0;
    }
}
