/*
 * Callbacks for classroom activities arriving from the socket: voting and its results, a room
 * timer, answer rounds, rewards, brainstorming, hand raising and roll call. Each method receives
 * either a bean or a raw String.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.List;

public interface RoomEventListener {

    //投票
    void sendVote(Ballot vote);

    void answerresultlistener(VoteResult voteResult);
    //结束投票
    void endVote(BallotResult voteResult);

    /**
     * Timer data arrives as an array of longs rather than as a bean.
     */
    void roomtimerlistener(long[] count);
    //开始抢答
    void startanswerlistener(Vote vote);
    //停止抢答
    void stopanswerlister(String vote);
    //发送奖励
    void rewardEveryone(List<SendReward> list);

    /**
     * Delivers a hammer sent to one user; rewardEveryone delivers a batch of rewards.
     */
    void hammer(SendReward reward);

    /**
     * Takes a single SendReward, as hammer and cup do, whereas rewardEveryone takes a List.
     */
    void flower(SendReward reward);

    void cup(SendReward reward);

    //开始头脑风暴
    void sendBrainstom(BrainStom brainStom);

    /**
     * Ends a brainstorm with a plain String, while sendBrainstom starts one with a BrainStom bean.
     */
    void endBrainstom(String brainStom);

    //举手
    void raiseHands(String url);

    //开始点名
    void StartRollCallListener(NamedInfo info);

    void AnswerRollCallListener(String result);

    void RollCallListListener(NamedResult result);


}
