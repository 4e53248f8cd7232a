package com.welvenix.pipa.tuningmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvenix.pipa.R;
import com.welvenix.pipa.fragment.TunerFragment;
import com.welvenix.pipa.interfaces.TunerLisenter;
import com.welvenix.pipa.tuning.NoteFrequencyCalculator;
import com.welvenix.pipa.utils.TuneYinUtils;

import java.util.HashMap;

/**
 * A scale of -50 to +50 cents around the closest note, with a needle at the measured pitch.
 */
public class TunerView extends View {

    /** Within this many cents a note counts as in tune. */
    private static final double IN_TUNE_CENTS = 5;
    private static final int ROWS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PitchDifference pitchDifference;
    private double cents;

    public TunerView(Context context) {
        super(context);
    }

    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows pd (null resets the view) and tells the listener the five note frequencies around it,
     * the note name and where the pointer goes: x the needle's pixel across this view's width plus
     * half of count_text_offset (the fragment takes that off again), y the row
     * (0 in tune to 9 far off), and position 0 no pitch, 1 flat, 2 in tune, 3 sharp.
     */
    public void setPitchDifference(PitchDifference pd, TunerLisenter lisenter) {
        pitchDifference = pd;
        if (pd == null) {
            cents = 0;
            lisenter.updatePosition(pointerX(), ROWS - 1, 0, "", null);
            return;
        }
        double frequency = new NoteFrequencyCalculator(TunerFragment.getReferencePitch()).getFrequency(pd.closest);
        cents = 1200 * Math.log((frequency + pd.deviation) / frequency) / Math.log(2);
        String name = pd.closest.getName().getScientific() + pd.closest.getSign();
        String[] names = TuneYinUtils.getYin(name);
        HashMap<Float, String> map = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            map.put((float) (frequency * Math.pow(2, (i - 2) / 12.0)), names[i]);
        }
        lisenter.updateMap(map);
        lisenter.updateName(name);
        int position = Math.abs(cents) <= IN_TUNE_CENTS ? 2 : cents < 0 ? 1 : 3;
        int row = (int) Math.min(ROWS - 1, Math.abs(cents) / (50.0 / ROWS));
        lisenter.updatePosition(pointerX(), row, position, name, pd);
    }

    private int pointerX() {
        return needleX() + (int) (getResources().getDimension(R.dimen.count_text_offset) / 2);
    }

    private int needleX() {
        double clamped = Math.max(-50, Math.min(50, cents));
        return (int) (getWidth() / 2 + clamped / 50 * getWidth() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        paint.setStrokeWidth(2);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= ROWS; i++) {
            float x = w * i / (float) ROWS;
            canvas.drawLine(x, h * (i == ROWS / 2 ? 0.45f : 0.6f), x, h * 0.8f, paint);
        }
        canvas.drawLine(0, h * 0.8f, w, h * 0.8f, paint);
        if (pitchDifference == null) {
            return;
        }
        boolean inTune = Math.abs(cents) <= IN_TUNE_CENTS;
        paint.setColor(inTune ? Color.rgb(0x2E, 0x9D, 0x4F) : Color.rgb(0xD0, 0x34, 0x2C));
        paint.setTextSize(h * 0.3f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(pitchDifference.closest.getName().getScientific() + pitchDifference.closest.getSign()
                + pitchDifference.closest.getOctave(), w / 2f, h * 0.35f, paint);
        paint.setStrokeWidth(6);
        canvas.drawLine(needleX(), h * 0.4f, needleX(), h * 0.95f, paint);
    }
}
