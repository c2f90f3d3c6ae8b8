/*
 * Timer callback calling update on one of four midlet screens chosen by step; any other step value
 * makes the tick do nothing.
 */
import java.util.TimerTask;

public final class FrameTask extends TimerTask
{

	int step;
	AroundM2 midlet;

	public FrameTask(AroundM2 midlet)
	{
		this.midlet = midlet;
	}

	public final void run()
	{
		switch(step)
		{
			case 0:
				midlet.fugu.update();
				return;

			case 1:
				midlet.gameScreen.update();
				return;

			case 2:
				midlet.nameEntryScreen.update();
				return;

			case 3:
				midlet.resultScreen.update();
				return;
		}
	}
}
